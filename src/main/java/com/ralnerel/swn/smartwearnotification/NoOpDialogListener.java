package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

/**
 * A dialog button listener whose onClick leaves the dialog and the host fragment unchanged.
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {
    final SetPieFragment host;

    NoOpDialogListener(SetPieFragment host) {
        this.host = host;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
