// Stand-in for the game server's API (not the real Bukkit): a player logs in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No login result here, so a login can't be disallowed.
 */
public class PlayerLoginEvent {
    private final Player player;

    public PlayerLoginEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
