/*
 * Confirms a reset: it replaces the page set with the built-in default, then closes the dialog
 * held by the fragment.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class ResetConfirmListener implements View.OnClickListener {
    final SetPieFragment owner;

    ResetConfirmListener(SetPieFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.resetPanelSet();
        owner.dialog.dismiss();
    }
}
