/*
 * Lowers the global volume by one and redraws the label, stopping at 1: a tap at volume 1 changes
 * nothing.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class MainVolumeDownListener implements View.OnClickListener {
	private final MainDialog dialog;
	MainVolumeDownListener(MainDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		int volume= AppUtils.getVolume();
		if (volume>1) {
			volume--;
			AppUtils.setVolume(volume);
			 dialog.refreshVolume();
		}
	}
}
