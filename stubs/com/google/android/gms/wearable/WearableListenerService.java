// Stand-in for Google Play services (WearableListenerService, the receiving side of the link): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each instance registers itself in onCreate (subclasses must call super.onCreate()) and receives
 * every message and file channel sent over the link until onDestroy. A service of this type
 * declared in the manifest with action BIND_LISTENER is created by reflection when no instance of it
 * is alive.
 */
public abstract class WearableListenerService extends Service {
    private static final String BIND_LISTENER = "com.google.android.gms.wearable.BIND_LISTENER";
    private static final List<WearableListenerService> ALIVE = new CopyOnWriteArrayList<WearableListenerService>();

    @Override
    public void onCreate() {
        super.onCreate();
        ALIVE.add(this);
    }

    @Override
    public void onDestroy() {
        ALIVE.remove(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent event) {
    }

    public void onChannelOpened(Channel channel) {
    }

    public void onInputClosed(Channel channel, int closeReason, int appSpecificErrorCode) {
    }

    /** Called on the main Looper by MessageApi. context: the sending client's (may be null). */
    static void deliver(Context context, MessageEvent event) {
        for (WearableListenerService service : alive(context)) {
            service.onMessageReceived(event);
        }
    }

    /** Called on the main Looper by Channel.sendFile. */
    static void channelOpened(Context context, Channel channel) {
        for (WearableListenerService service : alive(context)) {
            service.onChannelOpened(channel);
        }
    }

    /** Called on the main Looper by Channel.receiveFile once the file is written. */
    static void inputClosed(Context context, Channel channel) {
        for (WearableListenerService service : alive(context)) {
            service.onInputClosed(channel, 0, 0);
        }
    }

    private static List<WearableListenerService> alive(Context context) {
        if (context != null) {
            forgetOtherApps(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            createDeclaredServices(context);
        }
        return ALIVE;
    }

    /** A service of another Application object (an earlier app start in this process) no longer receives. */
    private static void forgetOtherApps(Context app) {
        for (WearableListenerService service : ALIVE) {
            if (service.getApplicationContext() != app) {
                ALIVE.remove(service);
            }
        }
    }

    private static void createDeclaredServices(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(BIND_LISTENER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        if (found == null) {
            return;
        }
        for (ResolveInfo info : found) {
            if (info.serviceInfo == null || isAlive(info.serviceInfo.name)) {
                continue;
            }
            try {
                Class<?> type = Class.forName(info.serviceInfo.name, true, app.getClassLoader());
                WearableListenerService service = (WearableListenerService) type.newInstance();
                service.attachBaseContext(app);
                service.onCreate();
            } catch (Exception | LinkageError e) {
                Log.w("WearableListenerService", "cannot create " + info.serviceInfo.name, e);
            }
        }
    }

    private static boolean isAlive(String className) {
        for (WearableListenerService service : ALIVE) {
            if (service.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
