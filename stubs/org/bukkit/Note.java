// Stand-in for Bukkit's Note: the pitch of a note block.
package org.bukkit;

public class Note {
	
	private final int id;

	/**
	 * Any id is taken; Bukkit's Note throws outside 0 to 24.
	 */
	public Note(int id) {
		this.id = id;
	}
}
