// Stand-in for the game server's API (not the real Bukkit): damage done to an entity.
package org.bukkit.event.entity;

/**
 * Empty here; Bukkit's carries the damage and its cause.
 */
public class EntityDamageEvent {
}
