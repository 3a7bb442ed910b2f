// Stand-in for the game server: its plug-in manager and scheduler, and the loading of the plug-in named in plugin.yml.
package org.bukkit;

import java.io.InputStream;
import java.util.Properties;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	
	private PluginManager pluginManager = new PluginManager();
	private BukkitScheduler scheduler = new BukkitScheduler();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void loadPlugin() throws Exception {
		Properties description = new Properties();
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			// Reads plugin.yml as Java properties, taking only flat key: value lines; Bukkit
			// parses it as YAML.
			description.load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
		plugin.init(this);
		plugin.onEnable();
	}
}
