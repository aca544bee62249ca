/*
 * Copies the speak-title switch's new state into the dialog's notification item when the switch is
 * clicked.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class SpeakTitleClickListener implements View.OnClickListener {
    final SpeakAloudDialog dialog;

    SpeakTitleClickListener(SpeakAloudDialog speakAloudDialog) {
        dialog = speakAloudDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.settings.setReadNotifTitle(dialog.speakTitleSwitch.isChecked());
    }
}
