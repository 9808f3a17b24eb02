package org.bukkit.command;

/** Stand-in for the server API's CommandSender. */
public interface CommandSender {

	void sendMessage(String text);

	boolean hasPermission(String permission);
}
