// Stand-in for the game server's API (not the real Bukkit): sounds a player can hear.
package org.bukkit;

public enum Sound {
    LEVEL_UP
}
