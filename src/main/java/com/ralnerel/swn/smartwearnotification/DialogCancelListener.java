/*
 * Closes whatever dialog the fragment's dialog field holds, with no other action; confirmReset
 * uses it for the No button.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final SetPieFragment owner;

    DialogCancelListener(SetPieFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
