// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Location;

public record Sign(Location getLocation, String[] lines) {
	public String getLine(int index) {
		return lines[index];
	}
}
