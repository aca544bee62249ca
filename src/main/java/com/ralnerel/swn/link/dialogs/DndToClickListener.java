/*
 * Opens the end-time picker of the owning do-not-disturb dialog whenever the view it is attached
 * to is clicked.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class DndToClickListener implements View.OnClickListener {
    final SetDoNotDisturbDialog dialog;

    DndToClickListener(SetDoNotDisturbDialog setDoNotDisturbDialog) {
        dialog = setDoNotDisturbDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showToPicker();
    }
}
