package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for the server API's FileConfiguration. */
public class FileConfiguration {

	final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * Keys are flat here, not Bukkit's dotted paths.
	 */
	public Object get(String key) {
		return values.get(key);
	}

	/** The number under that key, else 0. */
	public int getInt(String key) {
		return get(key) instanceof Number number ? number.intValue() : 0;
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * Null is kept; Bukkit removes the key.
	 */
	public void set(String key, Object value) {
		values.put(key, value);
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(values));
	}
}
