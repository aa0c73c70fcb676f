// Stand-in for the game server's API (not the real Bukkit): chat colour codes.
package org.bukkit;

public enum ChatColor {
    RED('c'), BOLD('l'), GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public String toString() {
        return "\u00a7" + code;
    }
}
