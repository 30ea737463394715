// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/**
 * A plug-in's main class. The server creates it, hands it the server, then calls onEnable.
 */
public class JavaPlugin {
	private Server server;

	public final void init(Server server) {
		this.server = server;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	/**
	 * A command of this plug-in's plugin.yml, by name.
	 */
	public PluginCommand getCommand(String name) {
		// Bukkit returns null here for a command that another plug-in owns.
		return server.getPluginCommand(name);
	}
}
