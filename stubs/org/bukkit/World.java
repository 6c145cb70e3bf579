// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;

public class World {
	public final Map<Location, Block> blocks = new HashMap<>();
	public long time;

	/**
	 * Ignores the type and always returns a Firework.
	 */
	public Firework spawnEntity(Location location, EntityType type) {
		return new Firework(location);
	}
}
