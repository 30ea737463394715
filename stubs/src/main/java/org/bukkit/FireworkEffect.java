// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/**
 * One explosion of a firework: its shape, colors, fade colors, trail and flicker. Built with
 * builder(), and never changed after.
 */
public final class FireworkEffect {

	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final Type type;
	private final List<Color> colors, fadeColors;
	private final boolean trail, flicker;

	private FireworkEffect(Builder b) {
		type = b.type;
		colors = new ArrayList<Color>(b.colors);
		fadeColors = new ArrayList<Color>(b.fadeColors);
		trail = b.trail;
		flicker = b.flicker;
	}

	public static Builder builder() {
		return new Builder();
	}

	public Type getType() {
		return type;
	}

	public List<Color> getColors() {
		return new ArrayList<Color>(colors);
	}

	public List<Color> getFadeColors() {
		return new ArrayList<Color>(fadeColors);
	}

	public boolean hasTrail() {
		return trail;
	}

	public boolean hasFlicker() {
		return flicker;
	}

	public String toString() {
		return type + " colors " + colors + " fade " + fadeColors + " trail " + trail + " flicker " + flicker;
	}

	public static final class Builder {
		private Type type = Type.BALL;
		private final List<Color> colors = new ArrayList<Color>(), fadeColors = new ArrayList<Color>();
		private boolean trail, flicker;

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder withColor(Iterable<?> colors) {
			for (Object color : colors) {
				// A non-Color element fails here with ClassCastException; Bukkit checks each one
				// and throws IllegalArgumentException.
				this.colors.add((Color) color);
			}
			return this;
		}

		public Builder withFade(Iterable<?> colors) {
			for (Object color : colors) {
				fadeColors.add((Color) color);
			}
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		/**
		 * An effect needs at least one color.
		 */
		public FireworkEffect build() {
			if (colors.isEmpty()) {
				// Bukkit throws IllegalArgumentException for an effect with no color, not
				// IllegalStateException.
				throw new IllegalStateException("A firework effect needs at least one color");
			}
			return new FireworkEffect(this);
		}
	}
}
