/*
 * Creates a zero balance under a joining player's UUID when none is stored and saves it;
 * BalanceCommand treats players without this entry as never online.
 */
package me.sellalor.xconomy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
	Main plugin;
	
	public JoinEvent(Main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void Join(PlayerJoinEvent e)  {
		Player p = e.getPlayer();
		if(plugin.bal.get(p.getUniqueId().toString()) == null ){
			plugin.bal.set(p.getUniqueId().toString(), 0);
			plugin.saveBal();
		}
	}

}
