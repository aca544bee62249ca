/*
 * Asks PhoneActivity, by local message, to open a sound file picker.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class OpenMp3ClickListener implements View.OnClickListener {
    final SelectNotifRingDialog fragment;

    OpenMp3ClickListener(SelectNotifRingDialog selectNotifRingDialog) {
        fragment = selectNotifRingDialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open after this click.
        AppUtils.sendLocalMessage("PhoneActivity", "openMp3File");
    }
}
