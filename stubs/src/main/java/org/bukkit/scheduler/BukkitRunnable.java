// Stand-in for the game server's API (not the real Bukkit): a task for the scheduler.
package org.bukkit.scheduler;

/**
 * Bukkit's adds runTask and cancel; this adds nothing.
 */
public abstract class BukkitRunnable implements Runnable {
}
