// Stand-in for the Bukkit API (not served by any registry here): only what the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/**
 * A firework's power and its list of effects.
 */
public class FireworkMeta extends ItemMeta {
	private int power;
	private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		// Any power is kept here; Bukkit's setPower throws IllegalArgumentException for a negative
		// one.
		this.power = power;
	}

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	public void removeEffect(int index) {
		effects.remove(index);
	}

	public List<FireworkEffect> getEffects() {
		return new ArrayList<FireworkEffect>(effects);
	}

	public int getEffectsSize() {
		return effects.size();
	}

	public FireworkMeta clone() {
		FireworkMeta copy = new FireworkMeta();
		copy.power = power;
		copy.effects.addAll(effects);
		return copy;
	}

	public String toString() {
		return "power " + power + " " + effects;
	}
}
