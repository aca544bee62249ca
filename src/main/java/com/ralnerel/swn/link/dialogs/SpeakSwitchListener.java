/*
 * Copies the speak switch's checked state onto the dialog's item as its read-notification flag on
 * each click.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class SpeakSwitchListener implements View.OnClickListener {
	private final EditNotifConfDialog dialog;
	SpeakSwitchListener(EditNotifConfDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		dialog.notifItem.setReadNotif(dialog.speakSwitch.isChecked());
	}
}
