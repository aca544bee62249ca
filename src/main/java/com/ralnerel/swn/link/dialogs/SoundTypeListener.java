/*
 * Receives a sound type code: 0 ringtone, 1 text-to-speech, 2 none.
 */
package com.ralnerel.swn.link.dialogs;

public interface SoundTypeListener {
	void onOptionSelected(int i);
}
