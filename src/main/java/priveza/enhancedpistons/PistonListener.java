/*
 * Makes pistons move blocks they would not normally push or pull, such as chests, furnaces, note
 * blocks and signs. A physics update on a powered piston pushes the block in front of it one step,
 * and a sticky piston retracting pulls the block two away back one step. Each move copies the
 * block's data and extra state (inventory, sign lines or note), turns the old spot into air, and
 * schedules a ScheduledBlockMove that rebuilds the block on the next tick. Placing a piston
 * schedules a synthetic physics event, so a piston placed while already powered is also handled.
 */
package priveza.enhancedpistons;

import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.NoteBlock;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class PistonListener implements Listener {
	
	EnhancedPistons plugin;
	/**
	 * Indexed by the piston's direction data value (0 to 5), and each even/odd pair (0-1, 2-3,
	 * 4-5) holds opposite faces, which changeMovingBlock relies on to reverse a pull.
	 */
	private BlockFace[] faces = new BlockFace[]{BlockFace.DOWN,
												BlockFace.UP,
												BlockFace.EAST,
												BlockFace.WEST,
												BlockFace.NORTH,
												BlockFace.SOUTH};
	
	public PistonListener(EnhancedPistons instance) {
		plugin = instance;
	}

	/**
	 * The physics event is fired from a scheduled task rather than here, so it runs after
	 * placement has finished and reaches blockPhysics like any other update.
	 */
	@EventHandler
	public void pistonPlaced(BlockPlaceEvent ev) {
		if (ev.getBlock().getType() == Material.PISTON_BASE || ev.getBlock().getType() == Material.PISTON_STICKY_BASE) {
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new ScheduledPiston(ev.getBlock()));
		}
	}
	
	@EventHandler
	public void blockPhysics(BlockPhysicsEvent ev) {
		if (ev.getBlock().getType() == Material.PISTON_BASE || ev.getBlock().getType() == Material.PISTON_STICKY_BASE) {
			Block piston = ev.getBlock();
			// A piston counts as powered if it is powered directly, if the piston right above it
			// is powered, or if any of its six solid neighbours listed in isBlock carries power.
			if (piston.getBlockPower() > 0 || abovePistonPowered(piston) || pistonPowered(piston)) {
				changeMovingBlock(piston, piston.getData(), false);
			}
		}
	}

	@EventHandler
	public void pistonRetract(BlockPistonRetractEvent ev) {
		if (ev.getBlock().getType() == Material.PISTON_STICKY_BASE) {
			// An extended piston's data has 8 added to its facing, so subtracting 8 gives the
			// facing 0 to 5; for example, data 9 gives 1 (UP).
			byte data = (byte) (ev.getBlock().getData() - 8);
			changeMovingBlock(ev.getBlock(), data, true);
		}
	}

	/**
	 * Moves the block that the piston at the given facing is acting on; data above 5 (for example,
	 * an already extended piston during a physics update) is ignored.
	 */
	private void changeMovingBlock(Block piston, byte data, boolean retract) {
		if (data > 5) {
			return;
		}
		// A push moves the block touching the piston, but a pull moves the block two away, beyond
		// the retracted head.
		Block move = piston.getRelative(faces[data], retract ? 2 : 1);
		int typeId = move.getTypeId();
		if (!plugin.canMove(Material.getMaterial(typeId))) {
			return;
		}
		// A push goes ahead only when the target spot two blocks out is empty or liquid; a pull
		// does not check its target.
		if (retract == false 
				&& !piston.getRelative(faces[data], 2).isLiquid() 
				&& piston.getRelative(faces[data], 2).isEmpty() == false) {
			return;
		}

		// A pull moves the block back toward the piston, so the facing is flipped to its opposite;
		// for example, an upward sticky piston with data 1 becomes 0 (DOWN), moving the block two
		// above down to one above.
		if (retract) {
			if (data%2 == 0) {
				data++;
			} else {
				data--;
			}
		}
		if (typeId == Material.CHEST.getId()) {
			moveChest(move, data);
		} else if (isStorage(typeId)) {
			moveStorage(move, data, typeId);
		} else if (typeId == Material.NOTE_BLOCK.getId()) {
			moveNoteBlock(move, data);
		} else if (typeId == Material.WALL_SIGN.getId() || typeId == Material.SIGN_POST.getId()) {
			moveSignBlock(move, data, typeId);
		} else {
			// Plain blocks carry only their data value; the three null extras tell
			// ScheduledBlockMove to restore nothing more.
			byte d = move.getData();
			move.setTypeId(Material.AIR.getId());
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, 
					new ScheduledBlockMove(move.getRelative(faces[data]), d, typeId, null, null, null));
		}
	}
	
	@SuppressWarnings("deprecation")
	private boolean isStorage(int typeId) {
		return typeId == Material.BREWING_STAND.getId() ||
				typeId == Material.DISPENSER.getId() ||
				typeId == Material.FURNACE.getId();
	}
	
	private void moveNoteBlock(Block move, byte data) {
		// The note is read from the block state before the block becomes air, because afterwards
		// the state no longer holds it.
		NoteBlock noteBlock = (NoteBlock) move.getState();
		byte nData = move.getData();
		Note note = noteBlock.getNote();
		move.setTypeId(Material.AIR.getId());
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, 
				new ScheduledBlockMove(move.getRelative(faces[data]), nData, Material.NOTE_BLOCK.getId(), null, null, note));
	}
	
	private void moveSignBlock(Block move, byte data, int typeId) {
		Sign sign = (Sign) move.getState();
		byte sData = move.getData();
		// The lines are captured before the sign is removed, and the task writes them onto the
		// rebuilt sign.
		String[] lines = sign.getLines();
		move.setTypeId(Material.AIR.getId());
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, 
				new ScheduledBlockMove(move.getRelative(faces[data]), sData, typeId, null, lines, null));
	}

	private void moveChest(Block move, byte data) {
		Chest chest = (Chest) move.getState();
		byte chestData = move.getData(); 
		ItemStack[] stack = chest.getBlockInventory().getContents();
		Block block = move.getRelative(faces[data]);
		// Emptying the inventory before the block becomes air leaves the items only in the saved
		// array passed to the task.
		chest.getBlockInventory().setContents(new ItemStack[0]);
		move.setTypeId(Material.AIR.getId());
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, 
				new ScheduledBlockMove(block, chestData, Material.CHEST.getId(), stack, null, null));
	}
	
	private void moveStorage(Block move, byte data, int materialID) {
		// Brewing stands, dispensers and furnaces share this path through InventoryHolder, and
		// their contents are restored the same way.
		InventoryHolder storage = (InventoryHolder) move.getState();
		byte storageData = move.getData();
		ItemStack[] stack = storage.getInventory().getContents();
		Block block = move.getRelative(faces[data]);
		storage.getInventory().setContents(new ItemStack[0]);
		move.setTypeId(Material.AIR.getId());
		plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, 
				new ScheduledBlockMove(block, storageData, materialID, stack, null, null));
	}
	
	/**
	 * Lets a stack of pistons share power: a piston with a powered piston directly above it also
	 * counts as powered.
	 */
	private boolean abovePistonPowered(Block piston) {
		Block above = piston.getRelative(BlockFace.UP);
		if ( (above.getType().equals(Material.PISTON_BASE) || above.getType().equals(Material.PISTON_STICKY_BASE)) 
				&& above.getBlockPower() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks each of the six neighbours and returns true on the first one that is in the isBlock
	 * list and has power above zero.
	 */
	private boolean pistonPowered(Block piston) {
		for (BlockFace face : faces) {
			Block b = piston.getRelative(face);
			if (isBlock(b.getType())) {
				if (b.getBlockPower() > 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	private boolean isBlock(Material mat) {
		// Solid blocks that can pass redstone power on to an adjacent piston
		return 	mat.equals(Material.BEDROCK) ||
				mat.equals(Material.BOOKSHELF) ||
				mat.equals(Material.BRICK) ||
				mat.equals(Material.BURNING_FURNACE) ||
				mat.equals(Material.CACTUS) ||
				mat.equals(Material.CLAY) ||
				mat.equals(Material.CLAY_BRICK) ||
				mat.equals(Material.COAL_ORE) ||
				mat.equals(Material.COBBLESTONE) ||
				mat.equals(Material.DIAMOND_BLOCK) ||
				mat.equals(Material.DIAMOND_ORE) ||
				mat.equals(Material.DISPENSER) ||
				mat.equals(Material.DOUBLE_STEP) ||
				mat.equals(Material.FURNACE) ||
				mat.equals(Material.IRON_BLOCK) ||
				mat.equals(Material.JACK_O_LANTERN) ||
				mat.equals(Material.JUKEBOX) ||
				mat.equals(Material.LAPIS_BLOCK) ||
				mat.equals(Material.LAPIS_ORE) ||
				mat.equals(Material.LOG) ||
				mat.equals(Material.MELON_BLOCK) ||
				mat.equals(Material.MOB_SPAWNER) ||
				mat.equals(Material.MOSSY_COBBLESTONE) ||
				mat.equals(Material.NETHERRACK) ||
				mat.equals(Material.NETHER_BRICK) ||
				mat.equals(Material.NOTE_BLOCK) ||
				mat.equals(Material.OBSIDIAN) ||
				mat.equals(Material.PUMPKIN) ||
				mat.equals(Material.REDSTONE_ORE) ||
				mat.equals(Material.SAND) ||
				mat.equals(Material.SANDSTONE) ||
				mat.equals(Material.SMOOTH_BRICK) ||
				mat.equals(Material.SMOOTH_STAIRS) ||
				mat.equals(Material.SNOW_BLOCK) ||
				mat.equals(Material.SOIL) ||
				mat.equals(Material.SOUL_SAND) ||
				mat.equals(Material.SPECKLED_MELON) ||
				mat.equals(Material.SPONGE) ||
				mat.equals(Material.STONE) ||
				mat.equals(Material.SUGAR_CANE_BLOCK) ||
				mat.equals(Material.WOOD) ||
				mat.equals(Material.WOOL) ||
				mat.equals(Material.WORKBENCH);
	}

	/**
	 * Replays a physics update for a newly placed piston; it is run through the scheduler and
	 * holds only the placed block.
	 */
	private class ScheduledPiston implements Runnable {
		
		private Block block;
		
		public ScheduledPiston(Block b) {
			block = b;
		}

		@Override
		public void run() {
			// The event is sent through the plugin manager, so blockPhysics receives it along with
			// any other listeners.
			plugin.getServer().getPluginManager().callEvent(new BlockPhysicsEvent(block.getWorld().getBlockAt(block.getLocation()), 34));
		}
	}
	
	/**
	 * Rebuilds a moved block at its new spot on a later tick; at most one of stack, lines or note
	 * is non-null, and that one picks the extra state to restore.
	 */
	private class ScheduledBlockMove implements Runnable {

		private Block block;
		private int materialID;
		private byte data;
		private ItemStack[] stack;
		private String[] lines;
		private Note note;

		public ScheduledBlockMove(Block block, byte data, int matID, ItemStack[] stack, String[] lines, Note note) {
			this.block = block;
			this.data = data;
			this.materialID = matID;
			this.stack = stack;
			this.lines = lines;
			this.note = note;
		}

		@Override
		public void run() {
			// The type must be set before the data and the block state, because the state has to
			// match the new block type before it can be cast to Chest, Sign, NoteBlock or
			// InventoryHolder.
			block.setTypeId(materialID);
			block.setData(data);
			if (stack != null) {
				moveStorage();
			} else if (lines != null) {
				moveSign();
			} else if (note != null) {
				moveNoteBlock();
			}
		}
		
		private void moveStorage() {
			// Chests are restored through their own block inventory, while other containers use
			// the holder's general inventory, matching how each was read in moveChest and
			// moveStorage.
			if (materialID == Material.CHEST.getId()) {
				Chest chest = (Chest) block.getState();
				chest.getBlockInventory().setContents(stack);
			} else {
				InventoryHolder newContainer = (InventoryHolder)block.getState();
				newContainer.getInventory().setContents(stack);
			}
		}
		
		private void moveSign() {
			Sign sign = (Sign) block.getState();
			for (int i = 0; i < lines.length; i++) {
				sign.setLine(i, lines[i]);
			}
			// Forcing the update writes the copied lines into the world, because setLine by itself
			// changes only this state snapshot.
			sign.update(true);
		}
		
		private void moveNoteBlock() {
			NoteBlock noteBlock = (NoteBlock) block.getState();
			noteBlock.setNote(note);
		}
	}

}
