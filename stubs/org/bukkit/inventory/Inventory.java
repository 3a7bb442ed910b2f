// Stand-in for Bukkit's Inventory: the items a block holds.
package org.bukkit.inventory;

public class Inventory {
	
	/**
	 * No fixed size here; a Bukkit inventory has one and refuses longer arrays.
	 */
	private ItemStack[] contents = new ItemStack[0];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = items.clone();
	}
}
