/*
 * Receives SetWidgetGroupsFragment local broadcasts, logging each message and dropping repeats by
 * id. A repeated id is logged as an old intent, and an intent without an id gets no further
 * handling.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

// Created by WidgetGroupsFragment
class WidgetGroupsReceiver extends BroadcastReceiver {
    final WidgetGroupsFragment host;

    WidgetGroupsReceiver(WidgetGroupsFragment host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        String message = b.getString("Message");
        Utils.log(context, host.logTag, "mMessageReceiver", message);
        String id = b.getString("id");
        if (id != null) {
            if (!id.equals(host.lastId)) {
                // The id is recorded before the switch, so each id is handled at most once
                // whatever its message.
                host.lastId = id;
                switch (message) {
                case "removewidgetgroup":
                    String ref = b.getString("ref");
                    break;
                }
            }
            else {
                Utils.log(context, host.logTag, "ref", "old intent");
            }
        }
    }
}
