/*
 * Copies the speak-app switch's new state into the dialog's notification item when the switch is
 * clicked.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class SpeakAppClickListener implements View.OnClickListener {
    final SpeakAloudDialog dialog;

    SpeakAppClickListener(SpeakAloudDialog speakAloudDialog) {
        dialog = speakAloudDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.settings.setReadNotifApp(dialog.speakAppSwitch.isChecked());
    }
}
