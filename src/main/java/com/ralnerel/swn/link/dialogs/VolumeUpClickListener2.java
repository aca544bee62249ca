package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

/**
 * Raises the shared speech rate in AppUtils by 10 while it is below 100, then always refreshes the
 * labels; from 90 it goes to 100, and at 100 it stays.
 */
class VolumeUpClickListener2 implements View.OnClickListener {
    final EditNotifConfDialog2 dialog;
    VolumeUpClickListener2(EditNotifConfDialog2 d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        int currentVal = AppUtils.getSpeechRate();
        if (currentVal < 100) {
            currentVal += 10;
            AppUtils.setSpeechRate(currentVal);
        }
        dialog.updateLabels();
    }
}
