/*
 * Filters broadcasts sent to PickImageActivity by their "id" extra so that each id is handled
 * once, and keeps the last seen id in the activity's lastId.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives local broadcasts sent to the PickImageActivity.
 *
 * @see android.content.BroadcastReceiver
 */
class PickImageReceiver extends BroadcastReceiver {

    final PickImageActivity activity;

    PickImageReceiver(PickImageActivity pickImageActivity) {
        this.activity = pickImageActivity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras Bundle is required, since Message and id are both read from it.
        final Bundle b = intent.getExtras();
        final String message = b.getString("Message");
        Utils.logWithContext(context, activity.logTag, "mMessageReceiver", message);

        String id = b.getString("id");

        // Broadcasts without an id are only logged.
        if (id != null) {
            // A repeat of the last id is treated as an old intent and skipped; only a new id
            // updates lastId.
            if (!id.equals(activity.lastId)) {
                // Install-step messages are currently ignored
                if (message.equals("WearInstalled")) {
                } else if (message.equals("NextInstallStep")) {
                }

                activity.lastId = id;
            } else {
                Utils.logWithContext(context, activity.logTag, "TestActivity ref", "old intent");
            }
        }
    }
}
