/*
 * Answers each static call from the shared Server.current instance's plugin manager and
 * online-player map.
 */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Server;

/** Stand-in for the server API's Bukkit. */
public final class Bukkit {

	public static PluginManager getPluginManager() {
		return Server.current.pluginManager;
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		Player online = Server.current.online.get(name);
		return online != null ? online : new OfflinePlayer(name);
	}

	public static Collection<Player> getOnlinePlayers() {
		return Server.current.online.values();
	}
}
