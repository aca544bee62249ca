/*
 * Handles ShowSavePanelSet local broadcasts for ShowPageSetActivity by opening or closing a
 * sub-panel. A message is acted on once per id. One with no id is logged as old, and one repeating
 * the host's lastIntentId is ignored. Any new id, even with an unrecognized message, becomes the
 * new lastIntentId.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

// Created by ShowPageSetActivity
class ShowPageSetReceiver extends BroadcastReceiver {
    final ShowPageSetActivity host;

    ShowPageSetReceiver(ShowPageSetActivity host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();
        String message = b.getString("Message");
        Utils.log(context, host.logTag, "ShowSavePanelSet", message);
        String id = b.getString("id");
        if (id != null) {
            if (!id.equals(host.lastIntentId)) {
                // An intent that carries an id must also carry a Message extra, since a switch on
                // a null String throws NullPointerException.
                switch (message) {
                case "opensupbanel":
                    String strpanelref = intent
                            .getStringExtra("subpanelref");
                    host.openSubPanel(strpanelref);
                    break;
                case "closeSubPanel":
                    host.closeSubPanel();
                    break;
                }
                host.lastIntentId = id;
            }
        }
        else {
            Utils.log(context, host.logTag, "SetPieFragment ref", "old intent");
        }
    }
}
