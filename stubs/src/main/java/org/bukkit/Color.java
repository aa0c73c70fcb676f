// Stand-in for the game server's API (not the real Bukkit): firework colours.
package org.bukkit;

public enum Color {
    RED
}
