// Stand-in for Bukkit's Location: the coordinates of a block.
package org.bukkit;

public class Location {
	
	/**
	 * Int coordinates and no World, unlike Bukkit's Location with a world and doubles.
	 */
	final int x, y, z;

	public Location(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
