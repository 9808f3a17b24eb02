package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the server API's YamlConfiguration. */
public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader in = Files.newBufferedReader(file.toPath())) {
				// Malformed YAML throws here; Bukkit logs it instead.
				Map<String, Object> loaded = new Yaml().load(in);
				if (loaded != null) {
					config.values.putAll(loaded);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}
}
