// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	public final Location location;
	public Material type = Material.AIR;
	public boolean powered;
	public String[] lines;

	public Block(Location location) {
		this.location = location;
	}

	public boolean isBlockPowered() {
		return powered;
	}

	/**
	 * Always false here, unlike Bukkit, which reports indirect redstone power.
	 */
	public boolean isBlockIndirectlyPowered() {
		return false;
	}

	public Material getType() {
		return type;
	}

	public Sign getState() {
		return new Sign(location, lines);
	}

	public Location getLocation() {
		return location;
	}
}
