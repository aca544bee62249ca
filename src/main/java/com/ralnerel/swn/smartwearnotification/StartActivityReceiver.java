/*
 * Receives local broadcasts for StartActivity, logging each message and storing its id in the
 * host's lastIntentId. A repeated id is logged as an old intent. An intent with no id gets no
 * further handling after the first log.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class StartActivityReceiver extends BroadcastReceiver {
    final StartActivity context;

    StartActivityReceiver(StartActivity context) {
        super();
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry extras, since getExtras() returns null for an intent without them.
        Bundle b = intent.getExtras();
        String message = b.getString("Message");
        Utils.log(context, this.context.logTag, "mMessageReceiver", message);
        String id = b.getString("id");
        if (id != null) {
            if (!id.equals(this.context.lastIntentId)) {
                if (message.equals("WearInstalled")) {
                }
                this.context.lastIntentId = id;
            }
            else {
                Utils.log(context, this.context.logTag, "TestActivity ref", "old intent");
            }
        }
    }
}
