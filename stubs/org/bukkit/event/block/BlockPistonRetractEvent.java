// Stand-in for Bukkit's BlockPistonRetractEvent: a piston retracts.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPistonRetractEvent extends BlockEvent {
	
	/**
	 * Bukkit's constructor also takes the BlockFace it moves in.
	 */
	public BlockPistonRetractEvent(Block block) {
		super(block);
	}
}
