// Example, the server's part only: a powered piston pushes a chest that holds items.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.inventory.ItemStack;

public class Example {
	
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.loadPlugin();
		World world = new World();
		Block piston = world.getBlockAt(0, 64, 0);
		piston.setTypeId(Material.PISTON_BASE.getId());
		piston.setData((byte) 5);
		Block chest = world.getBlockAt(1, 64, 0);
		chest.setTypeId(Material.CHEST.getId());
		((Chest) chest.getState()).getBlockInventory().setContents(new ItemStack[] {
				new ItemStack(Material.COBBLESTONE, 64), new ItemStack(Material.OBSIDIAN, 3)});
		piston.setBlockPower(15);
		server.getPluginManager().callEvent(new BlockPhysicsEvent(piston, 0));
		server.getScheduler().tick();
		for (int x = 1; x <= 2; x++) {
			Block block = world.getBlockAt(x, 64, 0);
			System.out.print("x=" + x + ": " + block.getType());
			// Once x=1 is air this cast works only in the stub; Bukkit's air state is no Chest, so
			// it throws.
			for (ItemStack item : ((Chest) block.getState()).getBlockInventory().getContents()) {
				System.out.print(", " + item.getAmount() + " " + item.getType());
			}
			System.out.println();
		}
	}
}
