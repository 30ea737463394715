/*
 * Wires the command when the plug-in is enabled; plugin.yml must declare fireworkme, or getCommand
 * gives null and setExecutor throws.
 */
package com.lanbetia.fireworkme;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class, created by the server. It hands the fireworkme command to PMCommand.
 */
public class FireworkMe extends JavaPlugin {

	public void onEnable() {
		getCommand("fireworkme").setExecutor(new PMCommand(this));
	}

}
