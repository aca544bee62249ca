/*
 * Dialog button handler holding a SetPieFragment whose onClick runs no code for any button index,
 * so a press adds nothing beyond the dialog's own handling.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

class DialogNoOpCancelListener implements DialogInterface.OnClickListener {
    final SetPieFragment host;

    DialogNoOpCancelListener(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Intentionally left blank
    }
}
