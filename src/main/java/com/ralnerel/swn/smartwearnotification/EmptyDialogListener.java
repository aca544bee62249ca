/*
 * A dialog click listener whose onClick changes nothing, neither the dialog nor the host fragment,
 * for places that need a listener object but no action.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

/** Dialog listener that does nothing. */
class EmptyDialogListener implements DialogInterface.OnClickListener {
    final SetPieFragment host;

    EmptyDialogListener(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
