// Stand-in for the game server's API (not the real Bukkit): the mob types the console can kill.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, SKELETON, SPIDER, CREEPER, PIG
}
