/*
 * Base service for overlays that restarts sticky, refuses binding, and tracks whether it is in the
 * foreground; subclasses supply notifications through buildNotification, which returns null here,
 * so showNotification posts nothing unless overridden.
 */
package com.ralnerel.swn.link.Overlay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class OverlayService extends Service {

    protected boolean foregroundStarted = false;
    protected boolean keepNotification = false;
    protected int notificationId = 0;

    @Override
    public int onStartCommand (Intent intent, int flags, int startId){
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent){
        return null;
    }

    protected Notification buildNotification(int id) {
        return null;
    }

    public void showNotification(int id, boolean keepNotification) {
        Notification notification = buildNotification(id);
        postNotification(id, notification, keepNotification);
    }

    public void postNotification(int id, Notification notification, boolean keepNotification) {
        // The first non-null notification makes the service foreground; later ones are posted only
        // for a new positive id, e.g. a repeat of the current id is dropped.
        if (!foregroundStarted && notification != null) {
            foregroundStarted = true;
            notificationId = id;
            this.keepNotification = keepNotification;
            super.startForeground(id, notification);
        } else if (notificationId != id && id > 0 && notification != null) {
            notificationId = id;
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(id, notification);
        }
    }

    public void stopNotification(int id, boolean keepNotification) {
        // The id is ignored; clearing the flag lets the next post go foreground again.
        foregroundStarted = false;
        super.stopForeground(keepNotification);
    }

}
