/*
 * Click handler asking EditNotifConfDialog2 to speak its test message with true;
 * DisableClickListener2 passes false.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class EnableClickListener2 implements View.OnClickListener {
    final EditNotifConfDialog2 dialog;
    EnableClickListener2(EditNotifConfDialog2 d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        dialog.speakTestMessage(true);
    }
}
