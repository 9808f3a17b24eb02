/*
 * Plugin entry point: on enable it registers the join listener and balance command, and loads
 * balances.yml and messages.yml into the shared bal and msg configurations they read.
 */
package me.sellalor.xconomy;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	File msgFile;
	FileConfiguration msg;
	File balFile;
	FileConfiguration bal;
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(new JoinEvent(this), this);
		balFile = new File(getDataFolder(), "balances.yml");
		bal = YamlConfiguration.loadConfiguration(balFile);
		// Saving straight after loading writes balances.yml to disk even when it did not exist
		// yet.
		saveBal();
		
		getCommand("balance").setExecutor(new BalanceCommand(this));
		
		// With false an existing messages.yml is kept, so edits on the server survive restarts.
		saveResource("messages.yml", false);
		msgFile = new File(getDataFolder(), "messages.yml");
		msg = YamlConfiguration.loadConfiguration(msgFile);
	}

	/**
	 * "99" and "-9" parse and pass, while "100" is rejected by its length before parsing.
	 */
	public static boolean isInt(String s){
		if (s.length() < 3) { // only amounts of at most two characters are accepted
			try {
				Integer.parseInt(s);
			} catch (NumberFormatException nfe) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}
	public void saveBal() {
		try {
			bal.save(balFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
