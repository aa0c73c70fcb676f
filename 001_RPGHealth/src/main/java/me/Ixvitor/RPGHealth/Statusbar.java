/*
 * Reads a player's xp and xp-needed values from the plugin's player records, turns their ratio
 * into a truncated whole percent, and sends the player a text line with both values and that
 * percent, followed by one colored bar line. Only a sender that is a Player, using the label hp
 * and holding rpghealth.hp, gets this output. The Main instance passed to the constructor supplies
 * the records through getplayers(), which is called again for each value read.
 */
package me.Ixvitor.RPGHealth;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /hp by showing a player's stored xp progress as a number, a percent and a 40-segment
 * bar. The data is read from the plugin's player records under player-storage.<name>.
 */
public class Statusbar implements CommandExecutor {
  public Statusbar(Main main) { this.main = main; }
  
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    // Console and other non-player senders, and any label other than hp, fall through with no
    // message at all; the label is compared case-insensitively.
    if (label.equalsIgnoreCase("hp") && sender instanceof Player) {
      // The permission check runs only after the Player test, so non-players never see this error.
      if (!sender.hasPermission("rpghealth.hp")) {
        sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "ERROR ➠" + ChatColor.RED + " No permission!");
      } else {
        Player player = (Player) sender;
        // Records are looked up by the player's current name, so the key is
        // player-storage.<name>.xp and player-storage.<name>.xp-needed rather than anything tied
        // to the player's identity.
        String name = player.getName();
        // The int cast truncates rather than rounds: xp 30 and xp-needed 40 give 0.75 * 100 =
        // 75.0, so 75, while 74.9 would become 74. A negative result lands in the below-1 band,
        // and a result above 100 matches none of the bar branches, so only the text line is sent.
        int xpbar = (int) (this.main.getplayers().getDouble("player-storage." + name + ".xp") / this.main.getplayers().getDouble("player-storage." + name + ".xp-needed") * 100.0D);
        // Both values are printed as raw doubles, so the example above shows as 30.0/40.0 followed
        // by 75%.
        player.sendMessage(
            ChatColor.RED + "       ➠   " + ChatColor.BOLD +
              this.main.getplayers().getDouble("player-storage." + name + ".xp") + "/" +
              this.main.getplayers().getDouble("player-storage." + name + ".xp-needed") + "  " +
              xpbar + "%" + ChatColor.RED);
        // 40-segment bar: every 5% step turns two more segments from gray to red
        if (xpbar < 1)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        // The bands are contiguous (below 1, then 1-5, 6-10, up to 96-100), so each whole percent
        // up to 100 matches exactly one branch. For example, 75 falls in 71-75 and gets 30 red and
        // 10 gray segments.
        if (xpbar > 0 && xpbar < 6)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 5 && xpbar < 11)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 10 && xpbar < 16)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 15 && xpbar < 21)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 20 && xpbar < 26)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 25 && xpbar < 31)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 30 && xpbar < 36)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 35 && xpbar < 41)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 40 && xpbar < 46)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 45 && xpbar < 51)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 50 && xpbar < 56)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 55 && xpbar < 61)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 60 && xpbar < 66)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 65 && xpbar < 71)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 70 && xpbar < 76)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍")))); 
        if (xpbar > 75 && xpbar < 81)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍"))));
        if (xpbar > 80 && xpbar < 86)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍▍▍"))));
        if (xpbar > 85 && xpbar < 91)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍▍▍")))); 
        if (xpbar > 90 && xpbar < 96)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD).append("▍▍")))); 
        // Only this band fills all 40 segments, so the bar is fully red only when the truncated
        // percent is between 96 and 100.
        if (xpbar > 95 && xpbar < 101)
          player.sendMessage(String.valueOf(String.valueOf((new StringBuilder(String.valueOf(ChatColor.RED))).append(ChatColor.BOLD).append("▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍▍").append(ChatColor.GRAY).append(ChatColor.BOLD)))); 
      } 
    } 
    // Every path returns true, so Bukkit does not also send the command's usage text from
    // plugin.yml after the output.
    return true;
  }
  
  /**
   * Owning plugin, set once in the constructor and read on every command to reach the player
   * records.
   */
  private Main main;
}
