package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

import standin.Server;

/** Stand-in for the server API's Player. */
public class Player extends OfflinePlayer implements CommandSender {

	public final List<String> told = new ArrayList<>();

	public Player(String name) {
		super(name);
	}

	public void sendMessage(String text) {
		told.add(text);
		System.out.println("[" + getName() + "] " + Server.plain(text));
	}

	/**
	 * Only plugin.yml defaults and ops count; no permission attachments.
	 */
	public boolean hasPermission(String permission) {
		return Server.current.allows(permission, Server.current.ops.contains(getName()));
	}
}
