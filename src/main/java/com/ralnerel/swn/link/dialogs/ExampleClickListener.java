/*
 * Opens the dialog for editing the test phrase when the example text is tapped.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class ExampleClickListener implements View.OnClickListener {
    final EditNotifConfDialog2 dialog;

    ExampleClickListener(EditNotifConfDialog2 editNotifConfDialog2) {
        dialog = editNotifConfDialog2;
    }

    @Override
    public void onClick(View v) {
        dialog.showTestDialog();
    }
}
