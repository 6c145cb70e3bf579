// Stand-in for the Bukkit API.
package org.bukkit;

public record Color(int rgb) {
	public static final Color AQUA = new Color(0x00FFFF), BLACK = new Color(0x000000), BLUE = new Color(0x0000FF),
			FUCHSIA = new Color(0xFF00FF), GRAY = new Color(0x808080), GREEN = new Color(0x008000),
			LIME = new Color(0x00FF00), MAROON = new Color(0x800000), NAVY = new Color(0x000080),
			OLIVE = new Color(0x808000), ORANGE = new Color(0xFFA500), PURPLE = new Color(0x800080),
			RED = new Color(0xFF0000), SILVER = new Color(0xC0C0C0), TEAL = new Color(0x008080),
			WHITE = new Color(0xFFFFFF), YELLOW = new Color(0xFFFF00);

	/**
	 * Components outside 0 to 255 are not rejected here, unlike Bukkit, which throws.
	 */
	public static Color fromRGB(int red, int green, int blue) {
		return new Color(red << 16 | green << 8 | blue);
	}

	public String toString() {
		return String.format("#%06X", rgb);
	}
}
