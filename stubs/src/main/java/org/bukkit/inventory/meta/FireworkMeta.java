// Stand-in for the game server's API (not the real Bukkit): the effects of a firework.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/**
 * Effects only; Bukkit's also has power.
 */
public class FireworkMeta {
    private final List<FireworkEffect> effects = new ArrayList<>();

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    public String toString() {
        return effects.toString();
    }
}
