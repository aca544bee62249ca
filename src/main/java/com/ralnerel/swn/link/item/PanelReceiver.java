/*
 * Each panel registers one receiver, so every ItemPanel broadcast reaches every live panel. The
 * panel methods then decide by ref whether the broadcast is theirs.
 */
package com.ralnerel.swn.link.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.lang.ref.WeakReference;

/**
 * Forwards local ItemPanel broadcasts to its panel according to the Message extra. It holds the
 * panel weakly, so a panel its owner has dropped can go; its registration goes at the next message.
 */
class PanelReceiver extends BroadcastReceiver {
    final WeakReference<ItemPanel> panelRef;

    PanelReceiver(ItemPanel panel) {
        this.panelRef = new WeakReference<ItemPanel>(panel);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ItemPanel panel = panelRef.get();
        if (panel == null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            return;
        }
        String message = intent.getStringExtra("Message");

        AppUtils.logContextString(context, panel.logTag, "Message", message);

        String to = intent.getStringExtra("id");

        // An intent whose id extra is exactly "intentId" is only logged as old; any other id is
        // processed and then stored in lastIntentId.
        if (!to.equals("intentId")) {

            // "refreshItemIcon" reads reftoupdate, and "updatewidgets" passes updatetype and data
            // on to dispatchUpdate. Any other message is ignored but still records the id.
            if (message.equals("refreshItemIcon")) {
                String iconref = intent.getStringExtra("reftoupdate");
                AppUtils.logContextString(context, panel.logTag, "reftoupdate", iconref);
                panel.refreshItemIcon(context, iconref);
            } else if (message.equals("updateLastPhoneApp")) {
                panel.refreshLastPhoneApp(context);
            } else if (message.equals("updatewidgets")) {
                String type = intent.getStringExtra("updatetype");
                String data = intent.getStringExtra("data");

                AppUtils.logString(panel.logTag, "updatetype", type);
                AppUtils.logString(panel.logTag, "data", data);

                panel.dispatchUpdate(context, type, data);
            }

            panel.lastIntentId = to;
        } else {
            AppUtils.logContextString(context, panel.logTag, "SlideMusicView ", "old intent");
        }
    }
}
