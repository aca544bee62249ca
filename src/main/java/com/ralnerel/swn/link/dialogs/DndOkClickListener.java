/*
 * Closes the owning do-not-disturb dialog on click; nothing is saved here, because the switch and
 * the time pickers store their values as they change.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class DndOkClickListener implements View.OnClickListener {
    final SetDoNotDisturbDialog dialog;

    DndOkClickListener(SetDoNotDisturbDialog setDoNotDisturbDialog) {
        dialog = setDoNotDisturbDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
