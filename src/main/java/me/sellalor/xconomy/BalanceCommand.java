/*
 * Handles the balance command by branching on the argument count. No arguments shows the caller's
 * own balance, and one argument shows help or another player's balance. Two arguments show help,
 * and three add, remove or transfer money. Balances live in the plugin's shared bal configuration
 * keyed by UUID string, and each change is written to disk through saveBal. Every reply comes from
 * the msg configuration, with & turned into § colour codes.
 */
package me.sellalor.xconomy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BalanceCommand implements CommandExecutor {

	/**
	 * Owning plugin, giving access to the bal and msg configurations and to saveBal.
	 */
	Main plugin;

	public BalanceCommand(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		// With no arguments only a player gets a reply; the console falls through every branch and
		// sees nothing.
		if (args.length == 0) {
			if (s instanceof Player) {
				Player p = (Player) s;
				Integer balance = plugin.bal.getInt(p.getUniqueId().toString());
				p.sendMessage(plugin.msg.getString("balance_own").replaceAll("&", "§").replaceAll("%bal", balance.toString()));
			}
		}
		if(args.length == 1){
			if(args[0].equals("add")){
				s.sendMessage(plugin.msg.getString("help_add").replaceAll("&", "§"));
			} else if (args[0].equals("help")) {
				s.sendMessage(plugin.msg.getString("help_add").replaceAll("&", "§"));
				s.sendMessage(plugin.msg.getString("help_remove").replaceAll("&", "§"));
				s.sendMessage(plugin.msg.getString("help_send").replaceAll("&", "§"));
			} else if(args[0].equals("remove")) {
				s.sendMessage(plugin.msg.getString("help_remove").replaceAll("&", "§"));
			} else if(args[0].equals("send")) {
				s.sendMessage(plugin.msg.getString("help_send").replaceAll("&", "§"));
			} else {
				// Any first word other than the four subcommands is taken as a player name, so
				// "balance Steve" shows Steve's balance.
				String pl = args[0];
				OfflinePlayer p = Bukkit.getOfflinePlayer(pl);
				
				// A missing key means the player has no stored entry; JoinEvent creates that entry
				// on first join, so such names get the never-online message.
				if(plugin.bal.get(p.getUniqueId().toString()) != null){
					Integer balance = plugin.bal.getInt(p.getUniqueId().toString());
					s.sendMessage(plugin.msg.getString("balance_other").replaceAll("&", "§").replaceAll("%bal", balance.toString()).replaceAll("%player", p.getName()));
				} else {
					s.sendMessage(plugin.msg.getString("balance_never_online").replaceAll("&", "§").replace("%player", pl));
				}
			}
		}
		if(args.length == 2) {
			if (args[0].equals("add")) {
				s.sendMessage(plugin.msg.getString("help_add").replaceAll("&", "§"));
			} else if (args[0].equals("remove")) {
				s.sendMessage(plugin.msg.getString("help_remove").replaceAll("&", "§"));
			} else if (args[0].equals("send")) {
				s.sendMessage(plugin.msg.getString("help_send").replaceAll("&", "§"));
			} else {
				// Two arguments are never enough for an action, so an unknown first word prints
				// all three help lines.
				s.sendMessage(plugin.msg.getString("help_add").replaceAll("&", "§"));
				s.sendMessage(plugin.msg.getString("help_remove").replaceAll("&", "§"));
				s.sendMessage(plugin.msg.getString("help_send").replaceAll("&", "§"));
			}
		}
		if(args.length == 3){
			if (args[0].equals("add")){
				if (s.hasPermission("xconomy.add")) {
					String pl = args[1];
					OfflinePlayer p = Bukkit.getOfflinePlayer(pl);
					if(plugin.bal.get(p.getUniqueId().toString()) != null){
						// isInt accepts at most two characters, so amounts from -9 to 99 reach
						// this point and "100" is reported as invalid.
						if(plugin.isInt(args[2])){
						s.sendMessage(plugin.msg.getString("balance_added").replaceAll("&", "§").replaceAll("%player", pl).replaceAll("%bal", args[2]));
						// Read-modify-write on the stored value: a balance of 5 with "add Steve
						// 20" becomes 25.
						plugin.bal.set(p.getUniqueId().toString(), plugin.bal.getInt(p.getUniqueId().toString()) + Integer.valueOf(args[2]));
						// Only an online target is messaged, and this membership check is what the
						// Player cast below relies on.
						if(Bukkit.getOnlinePlayers().contains(p)){
							((Player) p).sendMessage(plugin.msg.getString("balance_given").replaceAll("&", "§").replaceAll("%bal", args[2]));
						}
						plugin.saveBal();
					} else {
						s.sendMessage(plugin.msg.getString("balance_amount_invalid").replaceAll("&", "§"));
					}
					} else {
						s.sendMessage(plugin.msg.getString("balance_never_online").replaceAll("&", "§").replace("%player", pl));
					}
				}else {
					s.sendMessage(plugin.msg.getString("no_permission").replaceAll("&", "§"));
				}
			}else if (args[0].equals("remove")){
				if (s.hasPermission("xconomy.remove")) {
					String pl = args[1];
					OfflinePlayer p = Bukkit.getOfflinePlayer(pl);
					if(plugin.bal.get(p.getUniqueId().toString()) != null){
						if(plugin.isInt(args[2])){
						s.sendMessage(plugin.msg.getString("balance_removed").replaceAll("&", "§").replaceAll("%player", pl).replaceAll("%bal", args[2]));
						// A balance of 5 with "remove Steve 10" is stored as -5.
						plugin.bal.set(p.getUniqueId().toString(), plugin.bal.getInt(p.getUniqueId().toString()) - Integer.valueOf(args[2]));
						if(Bukkit.getOnlinePlayers().contains(p)){
							((Player) p).sendMessage(plugin.msg.getString("balance_taken").replaceAll("&", "§").replaceAll("%bal", args[2]));
						}
						plugin.saveBal();
					} else {
						s.sendMessage(plugin.msg.getString("balance_amount_invalid").replaceAll("&", "§"));
					}
					} else {
						s.sendMessage(plugin.msg.getString("balance_never_online").replaceAll("&", "§").replace("%player", pl));
					}
				}else {
					s.sendMessage(plugin.msg.getString("no_permission").replaceAll("&", "§"));
				}
			}else if (args[0].equals("send")){
				if (s.hasPermission("xconomy.send")) {
					// Transfers need a player sender whose own balance is debited; the console
					// gets the fixed text further down.
					if (s instanceof Player) {
						Player sender = (Player) s;
						String pl = args[1];
						OfflinePlayer p = Bukkit.getOfflinePlayer(pl);
				if(plugin.bal.get(p.getUniqueId().toString()) != null){
					if (plugin.isInt(args[2])) {
						Integer amount = Integer.valueOf(args[2]);
						Integer senderBalance = plugin.bal.getInt(sender.getUniqueId().toString());
						// Zero and negative amounts are rejected, so a transfer only moves money
						// away from the sender.
						if(amount > 0) {
							// A balance of 50 can send 50 (50-50=0) but not 60 (50-60=-10).
							if(senderBalance - amount >= 0) {
								// The debit is written before the recipient's credit is read, so
								// sending to oneself re-reads the lowered value: 50, send 10,
								// becomes 40 and then 50 again.
								plugin.bal.set(sender.getUniqueId().toString(),
										plugin.bal.getInt(sender.getUniqueId().toString()) - amount);
								sender.sendMessage(plugin.msg.getString("recieved_money").replaceAll("&", "§")
										.replaceAll("%player", p.getName()).replaceAll("%bal", amount.toString()));
								plugin.bal.set(p.getUniqueId().toString(),
										plugin.bal.getInt(p.getUniqueId().toString()) + amount);
								if (Bukkit.getOnlinePlayers().contains(p)) {
									((Player) p).sendMessage(
											plugin.msg.getString("sent_money").replaceAll("&", "§").replaceAll("%player", sender.getName())
													.replaceAll("%bal", amount.toString()));
								}
								// One save covers both sides of the transfer.
								plugin.saveBal();
							} else {
								s.sendMessage(plugin.msg.getString("balance_insufficient").replaceAll("&", "§"));
							}
						} else{
							s.sendMessage(plugin.msg.getString("balance_amount_invalid").replaceAll("&", "§"));
						}

					} else {
						s.sendMessage(plugin.msg.getString("balance_amount_invalid").replaceAll("&", "§"));
					}
				} else {
					s.sendMessage(plugin.msg.getString("balance_never_online").replaceAll("&", "§").replace("%player", pl));
				}
				
					} else {
						s.sendMessage("§cUse add cmd.");
					}
				} else {
					s.sendMessage(plugin.msg.getString("no_permission").replaceAll("&", "§"));
				}
			} else {
				s.sendMessage(plugin.msg.getString("help_add").replaceAll("&", "§"));
				s.sendMessage(plugin.msg.getString("help_remove").replaceAll("&", "§"));
				s.sendMessage(plugin.msg.getString("help_send").replaceAll("&", "§"));
			}
		}
		// Returning true in every case means Bukkit never prints the command's usage text, and
		// four or more arguments get no reply at all.
		return true;
	}

}
