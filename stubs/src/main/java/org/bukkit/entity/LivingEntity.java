// Stand-in for the game server's API (not the real Bukkit): a mob that remembers what last hurt it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

public class LivingEntity extends Entity {
    private EntityDamageEvent lastDamageCause;
    private Player killer;

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    /** Hurt by the source; a player source becomes the killer. */
    public void damage(Entity source) {
        // Takes no amount, unlike Bukkit's damage(double, Entity).
        lastDamageCause = new EntityDamageByEntityEvent();
        killer = source instanceof Player player ? player : null;
    }

    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    public Player getKiller() {
        return killer;
    }
}
