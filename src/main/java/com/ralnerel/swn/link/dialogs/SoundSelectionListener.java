/*
 * Receives the sound-type choice for DefCallNotificationDialog: index 0 opens the item's sound
 * dialog, 1 opens its text-to-speech dialog, and 2 clears both settings and redraws the dialog.
 * Any other index is only logged.
 */
package com.ralnerel.swn.link.dialogs;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SoundSelectionListener implements SoundTypeListener {
    final DefCallNotificationDialog fragment;
    SoundSelectionListener(DefCallNotificationDialog d) {
        fragment = d;
    }
    @Override
    public void onOptionSelected(int index) {
        AppUtils.logInt(fragment.logTag,"SelectNotifSoundDialog index",index);
        switch(index){
            case 0:
                fragment.settings.showSoundDialog();
                break;
            case 1:
                fragment.settings.showTextToSpeechDialog();
                break;
            case 2:
                fragment.settings.setTextToSpeech("");
                fragment.settings.setNotifSound("");
                fragment.refreshViews();
                break;
        }
    }
}
