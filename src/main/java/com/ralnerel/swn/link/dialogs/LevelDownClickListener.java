/*
 * Lowers the shared speech pitch in AppUtils by 10 while it is above 10, then always refreshes the
 * dialog's labels; from 30 it goes to 20, and at 10 it stays.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class LevelDownClickListener implements View.OnClickListener {
    final EditNotifConfDialog2 dialog;
    LevelDownClickListener(EditNotifConfDialog2 d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        int currentVal = AppUtils.getSpeechPitch();
        if (currentVal > 10) {
            currentVal -= 10;
            AppUtils.setSpeechPitch(currentVal);
        }
        dialog.updateLabels();
    }
}
