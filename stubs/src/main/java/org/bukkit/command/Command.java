// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit.command;

/**
 * A command, with the usage shown when its executor returns false.
 */
public class Command {
	private final String usage;

	public Command(String usage) {
		this.usage = usage;
	}

	public String getUsage() {
		return usage;
	}
}
