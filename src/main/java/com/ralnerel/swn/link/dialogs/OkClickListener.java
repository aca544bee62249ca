/*
 * OK button handler for MessageDialog. It calls onOk when a listener is set and dismisses the
 * dialog either way.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    OkClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onOk();
        }
        this.dialog.dismiss();
    }
}
