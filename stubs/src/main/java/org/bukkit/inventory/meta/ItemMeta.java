// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit.inventory.meta;

/**
 * The extra data of an item. A plain item has none.
 */
public class ItemMeta {

	public ItemMeta clone() {
		return new ItemMeta();
	}
}
