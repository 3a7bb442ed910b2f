// Stand-in for Bukkit's BlockPhysicsEvent: a block is to be checked after a change beside it.
package org.bukkit.event.block;

import org.bukkit.block.Block;

public class BlockPhysicsEvent extends BlockEvent {
	
	public BlockPhysicsEvent(Block block, int changedTypeId) {
		// changedTypeId is dropped; Bukkit keeps it for getChangedTypeId.
		super(block);
	}
}
