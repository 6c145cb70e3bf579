// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;

public record ItemStack(Material type, int amount) {
	public FireworkMeta getItemMeta() {
		return new FireworkMeta();
	}
}
