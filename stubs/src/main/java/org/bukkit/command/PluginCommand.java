// Stand-in for the game server's API (not the real Bukkit): a command from plugin.yml and its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false the sender also gets the usage, as the real server does. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean done = executor.onCommand(sender, this, label, args);
        // Usage is sent as written; Bukkit first replaces <command> with the label.
        if (!done && usage != null) {
            sender.sendMessage(usage);
        }
        return done;
    }
}
