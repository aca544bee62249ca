package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * Closes the fragment's shared dialog when its button is tapped, reaching the fragment through the
 * OldDirClickListener that built the dialog.
 */
class DialogDismissListener implements View.OnClickListener {
    final OldDirClickListener owner;

    DialogDismissListener(OldDirClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.dialog.dismiss();
    }
}
