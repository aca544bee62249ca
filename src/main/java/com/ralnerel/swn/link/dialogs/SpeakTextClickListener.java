/*
 * Copies the speak-text switch's new state into the dialog's notification item when the switch is
 * clicked.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class SpeakTextClickListener implements View.OnClickListener {
    final SpeakAloudDialog dialog;

    SpeakTextClickListener(SpeakAloudDialog speakAloudDialog) {
        dialog = speakAloudDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.settings.setReadNotifText(dialog.speakTextSwitch.isChecked());
    }
}
