/*
 * Raises the global volume by one and redraws the label, capped at 10: a tap at volume 10 leaves
 * it unchanged.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class MainVolumeUpListener implements View.OnClickListener {
	private final MainDialog dialog;
	MainVolumeUpListener(MainDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		int volume= AppUtils.getVolume();
		if (volume<10) {
			volume++;
			AppUtils.setVolume(volume);
			dialog.refreshVolume();
		}
	}
}
