/*
 * Tests send piston, physics and place events through the stub server, then run scheduler ticks
 * and check where blocks and their contents ended up. Each case keeps to its own row z: piston at
 * x=0, block in front at x=1, target at x=2, all at y=64.
 */
package priveza.enhancedpistons;

import static org.junit.Assert.*;

import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.NoteBlock;
import org.bukkit.block.Sign;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class PistonListenerTest {
	
	/**
	 * JUnit makes a new instance per test, so each test gets its own server and empty world.
	 */
	private Server server = new Server();
	private World world = new World();
	/**
	 * assertArrayEquals uses equals, which the stub ItemStack leaves as identity, so moved
	 * inventories must hold these same stacks.
	 */
	private ItemStack[] items = {new ItemStack(Material.COBBLESTONE, 64)};

	@Before
	public void load() throws Exception {
		server.loadPlugin();
	}

	private Block at(int x, int y, int z) {
		return world.getBlockAt(x, y, z);
	}

	/**
	 * Type goes first because setting it clears data and contents; fill contents through the
	 * returned block.
	 */
	private Block set(int x, int y, int z, Material type, int data) {
		Block block = at(x, y, z);
		block.setTypeId(type.getId());
		block.setData((byte) data);
		return block;
	}

	// A piston at (0, 64, z) that faces +x (data 5, or 13 when extended) gets its physics event.
	private void push(int z, int data, int power) {
		Block piston = set(0, 64, z, Material.PISTON_BASE, data);
		piston.setBlockPower(power);
		// Tasks the listener queued for this event run at this tick, before any assert.
		server.getPluginManager().callEvent(new BlockPhysicsEvent(piston, 0));
		server.getScheduler().tick();
	}

	private void assertMoved(int z, Material type, boolean moved) {
		// Moved false: still at x=1 with x=2 air; true: the reverse.
		assertEquals(moved ? Material.AIR : type, at(1, 64, z).getType());
		assertEquals(moved ? type : Material.AIR, at(2, 64, z).getType());
	}

	@Test
	public void pushMovesChestWithItems() {
		((Chest) set(1, 64, 0, Material.CHEST, 3).getState()).getBlockInventory().setContents(items);
		push(0, 5, 15);
		assertMoved(0, Material.CHEST, true);
		assertEquals(3, at(2, 64, 0).getData());
		assertArrayEquals(items, ((Chest) at(2, 64, 0).getState()).getBlockInventory().getContents());
	}

	@Test
	public void pushKeepsWhatEachKindHolds() {
		((InventoryHolder) set(1, 64, 0, Material.FURNACE, 0).getState()).getInventory().setContents(items);
		Note note = new Note(7);
		((NoteBlock) set(1, 64, 1, Material.NOTE_BLOCK, 0).getState()).setNote(note);
		((Sign) set(1, 64, 2, Material.WALL_SIGN, 0).getState()).setLine(1, "moved");
		set(1, 64, 3, Material.OBSIDIAN, 4);
		for (int z = 0; z < 4; z++) {
			push(z, 5, 15);
		}
		assertArrayEquals(items, ((InventoryHolder) at(2, 64, 0).getState()).getInventory().getContents());
		// assertSame: the very Note object must arrive, not a copy.
		assertSame(note, ((NoteBlock) at(2, 64, 1).getState()).getNote());
		assertEquals("moved", ((Sign) at(2, 64, 2).getState()).getLines()[1]);
		assertMoved(3, Material.OBSIDIAN, true);
		assertEquals(4, at(2, 64, 3).getData());
	}

	@Test
	public void onlyStickyRetractPullsBlockBack() {
		// z 0 and 2: sticky, facing +x and -x; z 1: plain.
		for (int z = 0; z < 3; z++) {
			set(z == 2 ? -2 : 2, 64, z, Material.OBSIDIAN, 0);
			Material type = z == 1 ? Material.PISTON_BASE : Material.PISTON_STICKY_BASE;
			server.getPluginManager().callEvent(new BlockPistonRetractEvent(set(0, 64, z, type, z == 2 ? 12 : 13)));
		}
		server.getScheduler().tick();
		// Here false means pulled in to x=1; the plain piston's row passes true because its
		// obsidian stayed at x=2.
		assertMoved(0, Material.OBSIDIAN, false);
		assertMoved(1, Material.OBSIDIAN, true);
		// The -x piston pulls from x=-2 to x=-1, so direction comes from the data.
		assertEquals(Material.OBSIDIAN, at(-1, 64, 2).getType());
	}

	@Test
	public void placingPoweredPistonPushesAfterTicks() {
		set(1, 64, 0, Material.OBSIDIAN, 0);
		Block piston = set(0, 64, 0, Material.PISTON_STICKY_BASE, 5);
		piston.setBlockPower(15);
		server.getPluginManager().callEvent(new BlockPlaceEvent(piston));
		// Two ticks also let through a push queued by a task which itself runs on the first tick.
		server.getScheduler().tick();
		server.getScheduler().tick();
		assertMoved(0, Material.OBSIDIAN, true);
	}

	@Test
	public void pushNeedsAirOrLiquidBeyond() {
		set(1, 64, 0, Material.OBSIDIAN, 0);
		set(2, 64, 0, Material.STONE, 0);
		set(1, 64, 1, Material.OBSIDIAN, 0);
		set(2, 64, 1, Material.STATIONARY_WATER, 0);
		push(0, 5, 15);
		push(1, 5, 15);
		// Stone beyond stops the push; at z=1 the obsidian replaces the water at x=2.
		assertEquals(Material.OBSIDIAN, at(1, 64, 0).getType());
		assertEquals(Material.OBSIDIAN, at(2, 64, 1).getType());
	}

	@Test
	public void pushSkipsUnmovableBlocksAndExtendedPistons() {
		set(1, 64, 0, Material.STONE, 0);
		set(1, 64, 1, Material.OBSIDIAN, 0);
		// Stone is not movable, and data 13 marks an already extended piston.
		push(0, 5, 15);
		push(1, 13, 15);
		assertMoved(0, Material.STONE, false);
		assertMoved(1, Material.OBSIDIAN, false);
	}

	@Test
	public void powerComesFromAbovePistonOrSolidNeighbour() {
		set(0, 65, 0, Material.PISTON_BASE, 0);
		set(0, 65, 1, Material.PISTON_BASE, 0).setBlockPower(15);
		set(0, 63, 2, Material.STONE, 0).setBlockPower(15);
		set(0, 63, 3, Material.GLASS, 0).setBlockPower(15);
		for (int z = 0; z < 4; z++) {
			set(1, 64, z, Material.OBSIDIAN, 0);
			// The piston's own power is 0, so any push comes from the powered block set above or
			// below it.
			push(z, 5, 0);
		}
		// Only the powered piston above and the powered stone below cause a push; glass does not.
		assertMoved(0, Material.OBSIDIAN, false);
		assertMoved(1, Material.OBSIDIAN, true);
		assertMoved(2, Material.OBSIDIAN, true);
		assertMoved(3, Material.OBSIDIAN, false);
	}
}
