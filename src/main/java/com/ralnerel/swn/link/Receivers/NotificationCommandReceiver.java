/*
 * Acts on "command" broadcasts for an NLService. "clearall" cancels every active notification.
 * "list" sends NOTIFICATION_LISTENER broadcasts through the service: a separator line, one line
 * for each active notification, then a closing title line.
 */
package com.ralnerel.swn.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

class NotificationCommandReceiver extends BroadcastReceiver {
    final NLService notificationService;


    NotificationCommandReceiver(NLService nlservice) {
        this.notificationService = nlservice;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry a "command" extra, because equals is called on the value
        // getStringExtra returns.
        if (intent.getStringExtra("command").equals("clearall")) {
            notificationService.cancelAllNotifications();
        } else if (intent.getStringExtra("command").equals("list")) {
            Intent i1 = new Intent("com.ralnerel.swapps.link.NOTIFICATION_LISTENER");
            i1.putExtra("notification_event", "=====================");
            notificationService.sendBroadcast(i1);
            // Numbering starts at 1. With three active notifications, the lines read "1 pkgA…", "2
            // pkgB…" and "3 pkgC…", so five broadcasts go out in total.
            int i = 1;
            for (StatusBarNotification sbn : notificationService.getActiveNotifications()) {
                Intent i2 = new Intent("com.ralnerel.swapps.link.NOTIFICATION_LISTENER");
                i2.putExtra("notification_event", i + " " + sbn.getPackageName() + "n");
                notificationService.sendBroadcast(i2);
                i++;
            }
            Intent i3 = new Intent("com.ralnerel.swapps.link.NOTIFICATION_LISTENER");
            i3.putExtra("notification_event", "===== Notification List ====");
            notificationService.sendBroadcast(i3);

        }
    }
}
