/*
 * Receives local broadcasts for EditNotifConfDialog2 and calls its updateLabels on message
 * "updateall". The dialog's stringArg holds the last id seen: a new id replaces it and is handled,
 * a repeated one is only logged, and an intent without an "id" extra is ignored after its message
 * is logged.
 */
package com.ralnerel.swn.link.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SettingsMessageReceiver extends BroadcastReceiver {
    final EditNotifConfDialog2 dialog;
    SettingsMessageReceiver(EditNotifConfDialog2 d) {
        this.dialog = d;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Get extra data included in the Intent
        Bundle b = intent.getExtras();
        String message = b.getString("Message");
        AppUtils.log(context, dialog.tag, "mMessageReceiver",message);
        String newid = b.getString("id");
        if (newid != null) {
            if (!newid.equals(dialog.stringArg)) {
                dialog.stringArg = newid;
                if (message.equals("updateall")) {
                    dialog.updateLabels();
                }
            } else {
                AppUtils.log(context, dialog.tag,"ref","old intent");
            }
        }
    }
}
