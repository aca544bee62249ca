/*
 * Applies the sound-type picker's choice to the edit dialog's item: index 0 calls showSoundDialog,
 * 1 calls showTextToSpeechDialog, and 2 clears both values.
 */
package com.ralnerel.swn.link.dialogs;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SoundSelectListener implements SoundTypeListener {
	private final EditNotifConfDialog dialog;
	SoundSelectListener(EditNotifConfDialog dialog) {
		this.dialog = dialog; 
	}

	@Override
	public void onOptionSelected(int index) {
		AppUtils.logValue(dialog.tag,"SelectNotifSoundDialog index",index);
		switch (index) {
			case 0:
				dialog.notifItem.showSoundDialog();
			    break;
			case 1:
				dialog.notifItem.showTextToSpeechDialog();
				break;
			case 2:
				dialog.notifItem.setTextToSpeech("");
				dialog.notifItem.setNotifSound("");
				// Index 2 changes the item's fields directly, so the view is refreshed at once;
				// indices outside 0 to 2 are ignored.
				dialog.refreshView();
				break;
		 }
	}
}
