/*
 * Handles local broadcasts for the triggers list. It reads the "Message" and "id" extras and
 * ignores intents with no id or with the same id as the last one handled. For "update" it redraws
 * through the current adapter; for "updateall" it reloads items and builds a new adapter.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class TriggersMessageReceiver extends BroadcastReceiver {

    TriggersMessageReceiver(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    private final TriggersFragment fragment;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get extra data included in the Intent
        Bundle b = intent.getExtras();
        String message = b.getString("Message");


        Utils.logEvent(context, fragment.logTag, "mMessageReceiver", message);
        String i = b.getString("id");

        if (i != null) {
            // Only a change of id counts as new. For example, ids "7", "7", "8" lead to two runs.
            // The id is stored before the message is acted on.
            if (!i.equals(fragment.lastIntentId)) {
                fragment.lastIntentId = i;


                if (message.equals("update")) {

                    fragment.refreshItems();
                }

                if (message.equals("updateall")) {

                    // loadItems replaces the items list, so setupRecycler must follow to give the
                    // RecyclerView an adapter over the new list.
                    fragment.loadItems();
                    fragment.setupRecycler();
                }
            } else {
                Utils.logEvent(context, fragment.logTag, "ref", "old intent");
            }
        }
    }
}
