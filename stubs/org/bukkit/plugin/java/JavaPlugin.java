// Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class, handed its server when loaded.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	
	private Server server;

	public final void init(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	public void onEnable() {
	}
}
