// Stand-in for Bukkit's BlockFace, with the offsets of its older releases: NORTH is -x, EAST is -z.
package org.bukkit.block;

public enum BlockFace {
	/**
	 * Only the six axis faces; Bukkit also has diagonals and SELF.
	 */
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(-1, 0, 0), EAST(0, 0, -1), SOUTH(1, 0, 0), WEST(0, 0, 1);

	final int modX, modY, modZ;

	BlockFace(int modX, int modY, int modZ) {
		this.modX = modX;
		this.modY = modY;
		this.modZ = modZ;
	}
}
