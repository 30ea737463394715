/*
 * Names each color the command accepts with its RGB value: the sixteen basic HTML color names plus
 * ORANGE.
 */
package com.lanbetia.fireworkme;

/**
 * The color names that the fireworkme command accepts, each with its RGB value. getColor in
 * PMCommand tries these before reading a token as hex.
 */
public enum NameColors {
	WHITE(0xFFFFFF), SILVER(0xC0C0C0), GRAY(0x808080), BLACK(0x000000), RED(0xFF0000), MAROON(0x800000), YELLOW(0xFFFF00), OLIVE(0x808000), LIME(0x00FF00), GREEN(0x008000), AQUA(0x00FFFF), TEAL(0x008080), BLUE(0x0000FF), NAVY(0x000080), FUCHSIA(0xFF00FF), PURPLE(0x800080), ORANGE(0xFFA500);

	/**
	 * A 0xRRGGBB int no larger than 0xFFFFFF, so Color.fromRGB keeps every bit of it.
	 */
	private int color;

	NameColors(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
