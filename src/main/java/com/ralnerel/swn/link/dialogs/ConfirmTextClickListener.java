/*
 * OK handler for SpeechToTextDialog: passes the edited text to the listener if one is set, and
 * dismisses the dialog either way.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class ConfirmTextClickListener implements View.OnClickListener {
    final SpeechToTextDialog dialog;
    ConfirmTextClickListener(SpeechToTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onTextEntered(dialog.messageEdit.getText().toString());
        }
        dialog.dismiss();
    }
}
