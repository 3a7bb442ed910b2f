// Stand-in for Bukkit's World: its blocks live in memory, and a place never set is air.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	
	private Map<String, Block> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, key -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.x, location.y, location.z);
	}
}
