package me.Ixvitor.RPGHealth;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class Commands implements CommandExecutor {
	  
    private Main main;
	public Commands(Main main) {
		this.main = main;
	}

	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// One executor serves gethp, sethp and addhp, so each command is matched by its alias
		// label; a label no branch matches just falls through with nothing sent.
		if (label.equalsIgnoreCase("gethp")) {
			if ((sender.hasPermission("rpghealth.gethp")) || (sender.isOp())) {
				if (args.length > 0) {
					if (Bukkit.getPlayer(args[0]) != null) {
						// Stored hp counts half-hearts, so it is divided by two with integer
						// division: 21 hp shows as 10 hearts.
						sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + Bukkit.getPlayer(args[0]).getName() + "'s Hearts ➠" + ChatColor.RED + " " +main.getplayers().getInt("player-storage." + Bukkit.getPlayer(args[0]).getName() + ".hp") / 2);
					} else {
						sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " Invalid player!");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " Invalid arguments!");
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "USAGE ➠" + ChatColor.RED + " /gethp <player>");	
				}
			} else {
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " No permission!");
			}
		}
		// Both later commands need two arguments, the player name first and then the amount.
		if (label.equalsIgnoreCase("addhp")) {
			if ((sender.hasPermission("rpghealth.addhp")) || (sender.isOp())) {
				if (args.length > 1) {
					if (Bukkit.getPlayer(args[0]) != null) {
						try {
							// Any non-number, including a missing decimal format, throws here and
							// lands in the catch, which also swallows any later failure and
							// reports it as an invalid number.
							double hppergive = Double.parseDouble(args[1]);
							// Hp becomes max health, which must stay above zero, so a sum below 1
							// is refused as an invalid number.
							if (main.getplayers().getInt("player-storage." + Bukkit.getPlayer(args[0]).getName() + ".hp") + hppergive < 1) {
								throw new NumberFormatException();
							}
							// The sum is stored as a double, but the next read uses getInt, so
							// fractions drop: 20 plus 1.5 is saved as 21.5 and read back as 21.
							main.getplayers().set("player-storage." + Bukkit.getPlayer(args[0]).getName() + ".hp", main.getplayers().getInt("player-storage." + Bukkit.getPlayer(args[0]).getName() + ".hp") + hppergive);
							int gethp = main.getplayers().getInt("player-storage." + Bukkit.getPlayer(args[0]).getName() + ".hp");
							int xpmultiplier = main.getConfig().getInt("configuration.needed-xp-is-hp-multiplied-by");
							// The xp threshold is always recomputed from the new hp so it stays
							// equal to hp times the configured multiplier, e.g. 21 hp times 10
							// needs 210 xp.
							main.getplayers().set("player-storage." + Bukkit.getPlayer(args[0]).getName() + ".xp-needed", xpmultiplier * gethp);
		                    main.saveplayers();
							main.updatehp(Bukkit.getPlayer(args[0]));
							sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "➠ Finished!");
						} catch (Exception x) {
							sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " Invalid number!");
						} 						
					} else {
						sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " Invalid player!");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " Invalid arguments!");
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "USAGE ➠" + ChatColor.RED + " /addhp <player> <number>");	
				}
			}  else {
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " No permission!");
			}
		}
		if (label.equalsIgnoreCase("sethp")) {
			if ((sender.hasPermission("rpghealth.sethp")) || (sender.isOp())) {
				if (args.length > 1) {
					if (Bukkit.getPlayer(args[0]) != null) {
						try {
							double hppergive = Double.parseDouble(args[1]);
							// Hp becomes max health, which must stay above zero, so a value below 1
							// is refused as an invalid number; any other is stored as given, with no
							// upper bound and no check against the configured maxhp.
							if (hppergive < 1) {
								throw new NumberFormatException();
							}
							main.getplayers().set("player-storage." + Bukkit.getPlayer(args[0]).getName() + ".hp", hppergive);
							int gethp = main.getplayers().getInt("player-storage." + Bukkit.getPlayer(args[0]).getName() + ".hp");
							int xpmultiplier = main.getConfig().getInt("configuration.needed-xp-is-hp-multiplied-by");
							main.getplayers().set("player-storage." + Bukkit.getPlayer(args[0]).getName() + ".xp-needed", xpmultiplier * gethp);
		                    main.saveplayers();
							main.updatehp(Bukkit.getPlayer(args[0]));
							sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "➠ Finished!");
						} catch (Exception x) {
							sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " Invalid number!");
						} 						
					} else {
						sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " Invalid player!");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " Invalid arguments!");
					sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "USAGE ➠" + ChatColor.RED + " /sethp <player> <number>");	
				}
			}  else {
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " No permission!");
			}
		}
		// Each branch sends its own messages, so returning true keeps Bukkit from also printing
		// the command's usage text.
		return true;	
	}
}
