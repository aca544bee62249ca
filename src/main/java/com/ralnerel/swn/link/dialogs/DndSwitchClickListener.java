/*
 * Stores the do-not-disturb on/off state straight from the dialog's switch each time the switch is
 * clicked.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class DndSwitchClickListener implements View.OnClickListener {
    final SetDoNotDisturbDialog dialog;

    DndSwitchClickListener(SetDoNotDisturbDialog setDoNotDisturbDialog) {
        dialog = setDoNotDisturbDialog;
    }

    @Override
    public void onClick(View v) {
        // By the time a click reaches this listener, the Switch has already toggled, so isChecked
        // gives the new state that gets stored.
        Boolean enabled = dialog.enabledSwitch.isChecked();
       AppUtils.setDoNotDisturbEnabled(enabled);
    }
}
