// Stand-in for Bukkit's Chest.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest {
	Inventory getBlockInventory();
}
