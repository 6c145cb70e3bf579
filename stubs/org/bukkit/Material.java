// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
	AIR, FIREWORK, WALL_SIGN, SIGN_POST
}
