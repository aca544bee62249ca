/*
 * Receives the local broadcasts EditCustomFilterDialog registers for and calls its refresh on
 * message "updateall". A repeated id is logged and skipped, and an intent with no "id" extra does
 * nothing beyond logging its message.
 */
package com.ralnerel.swn.link.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class FilterMessageReceiver extends BroadcastReceiver {
    final EditCustomFilterDialog dialog;
    FilterMessageReceiver(EditCustomFilterDialog d) {
        this.dialog = d;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get extra data included in the Intent
        Bundle b = intent.getExtras();
        String message = b.getString("Message");
        AppUtils.log(context, dialog.logTag, "mMessageReceiver", message);
        String newid = b.getString("id");
        if (newid != null) {
            // Comparing with the last handled id means the same intent delivered twice refreshes
            // only once.
            if (!newid.equals(dialog.lastId)) {
                dialog.lastId = newid;
                if (message.equals("update")) {
                }
                if (message.equals("updateall")) {
                    dialog.refresh();
                }
            } else {
                AppUtils.log(context, dialog.logTag, "ref", "old intent");
            }
        }
    }
}
