// Stand-in for the Bukkit API: a rocket, shown on standard output when it is launched.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public record Firework(Location location) {
	public void setFireworkMeta(FireworkMeta meta) {
		System.out.println("Firework at " + location + " on tick " + location.world().time + ": " + meta);
	}
}
