// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * A stack of items of one type. Its meta is handed out and taken in as copies.
 */
public class ItemStack {
	private final Material type;
	private int amount = 1;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
		if (type == Material.FIREWORK) {
			meta = new FireworkMeta();
		} else if (type != Material.AIR) {
			meta = new ItemMeta();
		}
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * A copy of the meta, or null for air.
	 */
	public ItemMeta getItemMeta() {
		return meta == null ? null : meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		// A null meta throws NullPointerException here; Bukkit's setItemMeta accepts null and
		// clears the meta.
		this.meta = meta.clone();
	}

	public ItemStack clone() {
		ItemStack copy = new ItemStack(type);
		copy.amount = amount;
		copy.meta = getItemMeta();
		return copy;
	}

	public String toString() {
		return type + " x" + amount + (meta instanceof FireworkMeta ? " " + meta : "");
	}
}
