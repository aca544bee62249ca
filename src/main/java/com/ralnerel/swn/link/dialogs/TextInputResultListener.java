/*
 * Stores the entered text as the speech test phrase and refreshes the settings dialog so the new
 * phrase appears.
 */
package com.ralnerel.swn.link.dialogs;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class TextInputResultListener implements TextInputListener {
    final EditNotifConfDialog2 dialog;

    TextInputResultListener(EditNotifConfDialog2 editNotifConfDialog2) {
        dialog = editNotifConfDialog2;
    }

    @Override
    public void onTextEntered(String data) {
        AppUtils.setStringPref("TextToSpeechTestString", data);
        // Runs after the preference write, so updateLabels reads the new phrase.
        dialog.updateLabels();
    }
}
