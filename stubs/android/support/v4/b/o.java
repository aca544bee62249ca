// Thin class under the short name the code calls: LocalBroadcastManager of the support library (localbroadcastmanager); hands on to it.
package android.support.v4.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public final class o {
    private final LocalBroadcastManager manager;

    private o(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** LocalBroadcastManager.getInstance. */
    public static o a(Context context) {
        return new o(LocalBroadcastManager.getInstance(context));
    }

    /** registerReceiver. */
    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }
}
