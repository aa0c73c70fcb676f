// Stand-in for the game server's API (not the real Bukkit): a player or the console.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean hasPermission(String node);

    boolean isOp();
}
