// Stand-in for the game server's API (not the real Bukkit): a named world that can spawn fireworks.
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Firework spawn(Location location, Class<Firework> type) {
        return new Firework(location);
    }
}
