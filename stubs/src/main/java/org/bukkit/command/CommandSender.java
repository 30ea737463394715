// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Whoever types a command: a player or the console. The messages it is sent are printed as
 * "[name] text" and kept for tests to read.
 */
public class CommandSender {
	private final String name;
	private final Set<String> permissions;
	private final List<String> messages = new ArrayList<String>();

	/**
	 * permissions null gives every permission.
	 */
	public CommandSender(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		// Bukkit delivers this without keeping it; here it is stored and printed to standard
		// output.
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
