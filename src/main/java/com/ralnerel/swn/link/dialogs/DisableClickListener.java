/*
 * Play-button handler that calls sendAudio(false) on the dialog's item; EnableClickListener sends
 * true instead.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class DisableClickListener implements View.OnClickListener {
	private final EditNotifConfDialog dialog;
	DisableClickListener(EditNotifConfDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		dialog.notifItem.sendAudio(false);
	}
}
