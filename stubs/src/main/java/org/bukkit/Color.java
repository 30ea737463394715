// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit;

/**
 * An RGB color, compared by value and printed as hex.
 */
public final class Color {
	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	/**
	 * Keeps red, green and blue, the low 24 bits.
	 */
	public static Color fromRGB(int rgb) {
		// Bukkit's fromRGB throws for bits above the low 24 instead of dropping them.
		return new Color(rgb & 0xFFFFFF);
	}

	public boolean equals(Object o) {
		return o instanceof Color && ((Color) o).rgb == rgb;
	}

	public int hashCode() {
		return rgb;
	}

	public String toString() {
		return String.format("#%06X", rgb);
	}
}
