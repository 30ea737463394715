// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit;

/**
 * Chat colors. Each prints as the chat color code: the section sign and one character.
 */
public enum ChatColor {
	BLUE('9'), GREEN('a'), RED('c'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00A7" + code;
	}
}
