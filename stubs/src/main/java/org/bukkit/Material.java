// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit;

/**
 * Item types: the empty hand, fireworks and one ordinary item.
 */
public enum Material {
	AIR, FIREWORK, DIAMOND
}
