// Stand-in for the game server's API (not the real Bukkit): runs delayed tasks as ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long tick;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(Map.entry(tick + delay, task));
        // The id is the list size, so ids can repeat, unlike Bukkit's unique task ids.
        return tasks.size();
    }

    /** One tick passes: the tasks that fall due run. */
    public void tick() {
        tick++;
        for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
            if (task.getKey() <= tick && tasks.remove(task)) {
                task.getValue().run();
            }
        }
    }

    /** Ticks until no task is pending. */
    public void runPending() {
        while (!tasks.isEmpty()) {
            tick();
        }
    }
}
