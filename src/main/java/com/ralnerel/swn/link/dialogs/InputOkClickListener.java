/*
 * OK handler for TextInputDialog. It passes the message field's text, with surrounding whitespace
 * trimmed, to the callback if one is set, then dismisses the dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class InputOkClickListener implements View.OnClickListener {
    final TextInputDialog dialog;

    InputOkClickListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onTextEntered(this.dialog.messageField.getText().toString().trim());
        }
        this.dialog.dismiss();
    }
}
