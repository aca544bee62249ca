/*
 * Refreshes the sound list when a local broadcast carrying the message "updateall" arrives, and
 * skips a repeated intent id.
 */
package com.ralnerel.swn.link.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class MessageReceiver2 extends BroadcastReceiver {
    final SelectNotifRingDialog fragment;

    MessageReceiver2(SelectNotifRingDialog selectNotifRingDialog) {
        fragment = selectNotifRingDialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The "Message" extra is read, logged and then compared, so senders need to include it.
        String m = bundle.getString("Message");
        AppUtils.logText(context, fragment.tag, "mMessageReceiver", m);
        String id = bundle.getString("id");
        // the same intent id is only handled once
        if (id != null) {
            if (!id.equals(fragment.lastIntentId)) {
                // The id is recorded before the message is checked, so a repeat of any message
                // with that id is skipped.
                fragment.lastIntentId = id;
                if (m.equals("updateall"))
                    fragment.refreshList();
            } else {
                AppUtils.logText(context, fragment.tag, "ref", "old intent");
            }
        }
    }
}
