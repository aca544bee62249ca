/*
 * Raises the item's volume by one and refreshes the dialog, never going above 10: at volume 10 a
 * tap does nothing.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class VolumeUpClickListener implements View.OnClickListener {
	private final EditNotifConfDialog dialog;
	VolumeUpClickListener(EditNotifConfDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		int volume=dialog.notifItem.getVolume();
		if (volume<10) {
			volume++;
			dialog.notifItem.setVolume(volume);
			dialog.refreshView();
		}
	}
}
