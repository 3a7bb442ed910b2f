// Stand-in for Bukkit's BukkitScheduler: a tick runs the tasks queued before it.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	
	private List<Runnable> tasks = new ArrayList<>();

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		tasks.add(task);
	}

	/**
	 * Tasks wait until tick is called; a Bukkit server ticks on its own.
	 */
	public void tick() {
		List<Runnable> due = tasks;
		tasks = new ArrayList<>();
		for (Runnable task : due) {
			task.run();
		}
	}
}
