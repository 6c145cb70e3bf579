// Stand-in for the Bukkit API.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
	/**
	 * Returns a copy, unlike Bukkit, whose add changes this Location.
	 */
	public Location add(double dx, double dy, double dz) {
		return new Location(world, x + dx, y + dy, z + dz);
	}

	public World getWorld() {
		return world;
	}

	public String toString() {
		return x + ", " + y + ", " + z;
	}
}
