/*
 * Receives "SelectAppDialog" local broadcasts for AppSelectDialog. On an "appsupdated" message
 * carrying a new id, it reloads and rebinds the dialog's list, and it skips broadcasts whose id
 * was already seen.
 */
package com.ralnerel.swn.link.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppsUpdateReceiver extends BroadcastReceiver {
    final AppSelectDialog dialog;

    AppsUpdateReceiver(AppSelectDialog dialog) {
        this.dialog = dialog;
    }

    public void onReceive(Context context, Intent intent) {

        // Reads the "Message" and "id" extras. Broadcasts without an id are logged and otherwise
        // ignored.
        Bundle bundle = intent.getExtras();
        String message = bundle.getString("Message");
        AppUtils.logText(context, this.dialog.logTag, "mMessageReceiver", message);
        String intentId = bundle.getString("id");
        if (intentId != null) {

            // Each broadcast is handled only once
            if (!intentId.equals(this.dialog.lastIntentId)) {
                // The id is recorded before the message is checked, so a repeat of any seen id is
                // skipped even if its first delivery was not "appsupdated".
                this.dialog.lastIntentId = intentId;
                if (message.equals("appsupdated")) {
                    // The reload uses the dialog's current filterType and searchQuery. setupList
                    // then binds a new adapter to the new list.
                    this.dialog.loadApps();
                    this.dialog.setupList();
                    this.dialog.refreshLayout.e();
                }
            } else {
                AppUtils.logText(context, this.dialog.logTag, "ref", "old intent");
            }

        }
    }
}
