/*
 * Watch play handler: sends the current text under the key "speakOutForced" through
 * AppUtils.sendToWatch and leaves the dialog open.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SpeakOutClickListener implements View.OnClickListener {
    final SpeechToTextDialog dialog;
    SpeakOutClickListener(SpeechToTextDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        AppUtils.sendToWatch("speakOutForced",dialog.messageEdit.getText().toString());
    }
}
