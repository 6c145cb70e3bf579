// Stand-in for the Bukkit API: an effect is its own builder here.
package org.bukkit;

import java.util.List;

public class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	Type type = Type.BALL;
	List<Color> colors, fades;
	boolean flicker, trail;

	public static FireworkEffect builder() {
		return new FireworkEffect();
	}

	public FireworkEffect flicker(boolean flicker) {
		this.flicker = flicker;
		return this;
	}

	public FireworkEffect trail(boolean trail) {
		this.trail = trail;
		return this;
	}

	public FireworkEffect with(Type type) {
		this.type = type;
		return this;
	}

	public FireworkEffect withColor(List<Color> colors) {
		this.colors = colors;
		return this;
	}

	public FireworkEffect withFade(List<Color> fades) {
		this.fades = fades;
		return this;
	}

	/**
	 * Returns itself with no colour check, while Bukkit's build() throws when no colour was added.
	 */
	public FireworkEffect build() {
		return this;
	}

	public String toString() {
		return type + " " + colors + " fading to " + fades + (flicker ? " flicker" : "") + (trail ? " trail" : "");
	}
}
