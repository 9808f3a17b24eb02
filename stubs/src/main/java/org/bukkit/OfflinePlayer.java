package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Stand-in for the server API's OfflinePlayer. */
public class OfflinePlayer {

	/**
	 * Every name gets the offline-mode UUID here, whatever the server mode.
	 */
	private final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}
}
