package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.MessageDialogListener;

/**
 * The disclaimer read, the introduction goes on to its next step.
 */
class DisclaimerListener implements MessageDialogListener {
    final PhoneActivity activity;

    DisclaimerListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
        activity.advanceIntro();
    }
}
