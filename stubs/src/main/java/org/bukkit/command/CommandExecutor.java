// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit.command;

public interface CommandExecutor {

	/**
	 * l is the label the sender typed. Returning false shows the command's usage.
	 */
	boolean onCommand(CommandSender s, Command c, String l, String[] args);
}
