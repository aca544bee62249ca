/*
 * Lowers the item's volume by one and refreshes the dialog, never going below 1: at volume 1 a tap
 * does nothing.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class VolumeDownClickListener implements View.OnClickListener{
	private final EditNotifConfDialog dialog;
	VolumeDownClickListener(EditNotifConfDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		int volume=dialog.notifItem.getVolume();
		if (volume>1) {
			volume--;
			dialog.notifItem.setVolume(volume);
			dialog.refreshView();
		}
	}
}
