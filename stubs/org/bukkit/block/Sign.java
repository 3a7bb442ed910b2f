// Stand-in for Bukkit's Sign.
package org.bukkit.block;

public interface Sign {
	String[] getLines();
	void setLine(int index, String line);
	boolean update(boolean force);
}
