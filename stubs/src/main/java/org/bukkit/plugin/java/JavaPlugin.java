package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;

/** Stand-in for the server API's JavaPlugin. */
public class JavaPlugin {

	private File dataFolder;
	private final Map<String, Command> commands = new HashMap<>();

	/** Called by the server before onEnable. */
	public final void init(File dataFolder, Iterable<String> commandNames) {
		this.dataFolder = dataFolder;
		for (String name : commandNames) {
			commands.put(name, new Command());
		}
	}

	public void onEnable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		// Unlike Bukkit, an existing file is skipped without a warning, and a missing resource
		// raises no IllegalArgumentException.
		if (replace || !file.exists()) {
			file.getParentFile().mkdirs();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
