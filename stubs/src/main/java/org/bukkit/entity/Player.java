// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * An online player, with an inventory.
 */
public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Set<String> permissions) {
		super(name, permissions);
	}

	public String getDisplayName() {
		// Always the name here; in Bukkit it can be set to differ.
		return getName();
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
