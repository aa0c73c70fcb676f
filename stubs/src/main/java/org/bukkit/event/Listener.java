// Stand-in for the game server's API (not the real Bukkit): a holder of event handlers.
package org.bukkit.event;

public interface Listener {
}
