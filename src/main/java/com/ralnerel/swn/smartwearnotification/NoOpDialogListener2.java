/*
 * Button handler for a SetSwipeAreaFragment dialog whose onClick takes no action, so a press has
 * only the dialog's own effect.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

class NoOpDialogListener2 implements android.content.DialogInterface.OnClickListener {
    final SetSwipeAreaFragment host;

    NoOpDialogListener2(SetSwipeAreaFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
