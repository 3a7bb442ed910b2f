// Stand-in for Bukkit's Block: one place in a World, with its type, data, redstone power and contents.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {
	
	private World world;
	private int x, y, z;
	private int typeId;
	private byte data;
	private int power;
	Inventory inventory;
	String[] lines;
	Note note;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		setTypeId(Material.AIR.getId());
	}

	public Material getType() {
		return Material.getMaterial(typeId);
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
		data = 0;
		inventory = new Inventory();
		lines = new String[] {"", "", "", ""};
		note = new Note(0);
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public int getBlockPower() {
		return power;
	}

	/**
	 * Bukkit has no such setter: its getBlockPower works power out from the surrounding redstone,
	 * not from a stored number.
	 */
	public void setBlockPower(int power) {
		this.power = power;
	}

	public boolean isEmpty() {
		return getType() == Material.AIR;
	}

	public boolean isLiquid() {
		Material type = getType();
		return type == Material.WATER || type == Material.STATIONARY_WATER || type == Material.LAVA || type == Material.STATIONARY_LAVA;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return world.getBlockAt(x + face.modX * distance, y + face.modY * distance, z + face.modZ * distance);
	}

	public BlockState getState() {
		return new BlockState(this);
	}
}
