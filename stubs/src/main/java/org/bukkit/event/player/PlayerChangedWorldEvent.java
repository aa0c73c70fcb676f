// Stand-in for the game server's API (not the real Bukkit): a player has moved to another world.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Bukkit's also gives the world left, via getFrom.
 */
public class PlayerChangedWorldEvent {
    private final Player player;

    public PlayerChangedWorldEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
