/*
 * Switch handler that writes the checked state of EditNotifConfDialog2's waitAmbientSwitch into
 * the app-wide AppUtils setting.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SpeakCheckedClickListener implements View.OnClickListener {
    final EditNotifConfDialog2 dialog;
    SpeakCheckedClickListener(EditNotifConfDialog2 d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        AppUtils.setWaitAmbient(dialog.waitAmbientSwitch.isChecked());
    }
}
