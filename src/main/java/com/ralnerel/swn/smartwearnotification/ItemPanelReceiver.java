package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles broadcasts on "EditIconActivity" for the icon editor: "showhelp" shows the help of the
 * row whose position is in "Help" (HelpClickListener sends it).
 */
class ItemPanelReceiver extends BroadcastReceiver {
    final ItemPanelActivity owner;

    ItemPanelReceiver(ItemPanelActivity activity) {
        owner = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        AppUtils.logText(context, owner.logTag, "message", message);
        if (message.equals("showhelp")) {
            owner.showHelp(Integer.parseInt(intent.getStringExtra("Help")));
        }
    }
}
