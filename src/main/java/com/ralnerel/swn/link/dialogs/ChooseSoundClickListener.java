/*
 * Click handler for the current-sound text that forwards each tap to the owning dialog's
 * chooseSound.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class ChooseSoundClickListener implements View.OnClickListener {
	private final EditNotifConfDialog dialog;
	ChooseSoundClickListener(EditNotifConfDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		dialog.chooseSound();
	}
}
