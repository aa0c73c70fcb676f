// Stand-in for the game server's API (not the real Bukkit): a command, as handed to its executor.
package org.bukkit.command;

public abstract class Command {
}
