/*
 * Opens the start-time picker of the owning do-not-disturb dialog whenever the view it is attached
 * to is clicked.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class DndFromClickListener implements View.OnClickListener {
    final SetDoNotDisturbDialog dialog;

    DndFromClickListener(SetDoNotDisturbDialog setDoNotDisturbDialog) {
        dialog = setDoNotDisturbDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showFromPicker();
    }
}
