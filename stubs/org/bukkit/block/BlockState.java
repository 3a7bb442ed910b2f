// Stand-in for Bukkit's BlockState and its kinds: a live view of a block's inventory, sign lines and note.
package org.bukkit.block;

import org.bukkit.Note;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class BlockState implements Chest, Sign, NoteBlock, InventoryHolder {
	
	private Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public Inventory getInventory() {
		return block.inventory;
	}

	public Inventory getBlockInventory() {
		return block.inventory;
	}

	public String[] getLines() {
		return block.lines;
	}

	public void setLine(int index, String line) {
		block.lines[index] = line;
	}

	/**
	 * Writes are already live here, so this does nothing; Bukkit's states are copies that update
	 * writes back.
	 */
	public boolean update(boolean force) {
		return true;
	}

	public Note getNote() {
		return block.note;
	}

	public void setNote(Note note) {
		block.note = note;
	}
}
