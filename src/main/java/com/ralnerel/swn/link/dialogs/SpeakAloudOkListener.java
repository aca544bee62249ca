/*
 * Saves the edited notification item and then closes the speak-aloud dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SpeakAloudOkListener implements View.OnClickListener {
    final SpeakAloudDialog dialog;

    SpeakAloudOkListener(SpeakAloudDialog speakAloudDialog) {
        dialog = speakAloudDialog;
    }

    @Override
    public void onClick(View v) {
        // This is the only place in the dialog where the item is saved; closing the dialog any
        // other way skips this save.
        AppUtils.saveNotifItem(dialog.settings);
        dialog.dismiss();
    }
}
