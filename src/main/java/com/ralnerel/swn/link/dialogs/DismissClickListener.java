/*
 * Click handler whose only action is dismissing the EditNotifConfDialog2 it was built with.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final EditNotifConfDialog2 dialog;
    DismissClickListener(EditNotifConfDialog2 d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
