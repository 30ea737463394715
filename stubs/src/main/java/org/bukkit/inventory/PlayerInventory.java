// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * A player's slots. The first one is held in hand.
 */
public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];

	/**
	 * Puts the stack into the first empty slot. A full inventory drops it.
	 */
	public void addItem(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			// Bukkit first tops up stacks of the same item; this never merges stacks.
			if (slots[i] == null || slots[i].getType() == Material.AIR) {
				slots[i] = item;
				return;
			}
		}
	}

	/**
	 * The held stack, or a stack of air when the hand is empty.
	 */
	public ItemStack getItemInHand() {
		return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
	}

	public void setItemInHand(ItemStack item) {
		slots[0] = item;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}
}
