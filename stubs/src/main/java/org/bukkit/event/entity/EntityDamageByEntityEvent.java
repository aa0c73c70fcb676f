// Stand-in for the game server's API (not the real Bukkit): damage done by another entity.
package org.bukkit.event.entity;

/**
 * Empty here; Bukkit's carries the damager.
 */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
}
