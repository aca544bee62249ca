/*
 * Forwards taps on the edit-speech icon to the dialog's editSpeak, which opens SpeakAloudDialog
 * for the item.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class EditSpeakClickListener implements View.OnClickListener {
	private final EditNotifConfDialog dialog;
	EditSpeakClickListener(EditNotifConfDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		dialog.editSpeak();
	}
}
