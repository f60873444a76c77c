// Server stand-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	/**
	 * Each new Server replaces Bukkit's, where Bukkit refuses to set the server twice.
	 */
	public Server(){
		Bukkit.server = this;
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}
}
