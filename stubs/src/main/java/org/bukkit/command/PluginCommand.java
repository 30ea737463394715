// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit.command;

/**
 * A command that plugin.yml declares. The plug-in sets who runs it.
 */
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		super(usage);
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		// Bukkit turns a null executor into the owning plug-in; here null stays.
		this.executor = executor;
	}
}
