// Stand-in for the Bukkit API: tasks run once their ticks have passed.
package org.bukkit.scheduler;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private final List<Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new SimpleEntry<>(currentTick + delay, task));
        return ++lastTaskId;
    }

    /** Advances the server by one tick and runs the tasks due by then. */
    public void tick() {
        currentTick++;
        List<Runnable> due = new ArrayList<>();
        tasks.removeIf(task -> task.getKey() <= currentTick && due.add(task.getValue()));
        due.forEach(Runnable::run);
    }
}
