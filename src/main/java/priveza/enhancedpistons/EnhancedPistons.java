/*
 * Plug-in entry point: on enable it registers a PistonListener given this instance, and canMove
 * tells by a fixed set which block types may be moved.
 */
package priveza.enhancedpistons;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class EnhancedPistons extends JavaPlugin {
	
	/**
	 * Any type outside these eight makes canMove false.
	 */
	private Set<Material> movable = EnumSet.of(Material.CHEST, Material.FURNACE, Material.DISPENSER, Material.BREWING_STAND,
			Material.NOTE_BLOCK, Material.WALL_SIGN, Material.SIGN_POST, Material.OBSIDIAN);

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new PistonListener(this), this);
	}

	public boolean canMove(Material material) {
		return movable.contains(material);
	}
}
