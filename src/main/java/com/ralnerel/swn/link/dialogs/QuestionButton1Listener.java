/*
 * First-button handler for QuestionDialog. It reports choice 1 to the listener when one is set,
 * then dismisses the dialog either way.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class QuestionButton1Listener implements View.OnClickListener {
    final QuestionDialog dialog;

    QuestionButton1Listener(QuestionDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onChoice(1);
        }
        this.dialog.dismiss();
    }
}
