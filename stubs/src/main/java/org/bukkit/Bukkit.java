// Stand-in for the game server's API (not the real Bukkit): static access to the running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Exact match only; the real getPlayer also accepts a name prefix, ignoring case.
     */
    public static Player getPlayer(String name) {
        return server.players.get(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }
}
