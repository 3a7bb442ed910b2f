// Stand-in for Bukkit's NoteBlock.
package org.bukkit.block;

import org.bukkit.Note;

public interface NoteBlock {
	Note getNote();
	void setNote(Note note);
}
