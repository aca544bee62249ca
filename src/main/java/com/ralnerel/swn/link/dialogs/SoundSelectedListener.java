/*
 * Receives the chosen sound entry, either a user file name or "notifsounds/<name>".
 */
package com.ralnerel.swn.link.dialogs;

public interface SoundSelectedListener {
	void onSoundSelected(String file);
}
