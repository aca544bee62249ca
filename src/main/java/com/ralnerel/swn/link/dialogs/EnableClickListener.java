/*
 * Calls sendAudio(true) on the dialog's item when the watch-play icon is tapped;
 * DisableClickListener sends false.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class EnableClickListener implements View.OnClickListener {
	private final EditNotifConfDialog dialog;
	EnableClickListener(EditNotifConfDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		dialog.notifItem.sendAudio(true);
	}
}
