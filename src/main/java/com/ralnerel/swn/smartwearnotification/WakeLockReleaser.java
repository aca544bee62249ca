/*
 * Meant for a thread of its own, it prepares a looper and schedules the wake lock release on it,
 * then loops until the quit task ends the loop. The release task reads wakeLock and context
 * through the owner reference.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

final class WakeLockReleaser implements Runnable {
    final PowerManager.WakeLock wakeLock;
    final Context context;

    WakeLockReleaser(final PowerManager.WakeLock wakeLock, final Context context) {
        this.wakeLock = wakeLock;
        this.context = context;
    }

    public void run() {
        Looper.prepare();
        Handler releaseHandler = new Handler();
        // The release is due 15000 ms after run starts.
        releaseHandler.postDelayed(new WakeLockReleaseTask(this), 15000);
        // Posted second with the same delay on the same handler, so it runs after the release and
        // then ends the loop and the thread.
        releaseHandler.postDelayed(new QuitLooperTask(), 15000);
        // dummy Handler
        Handler noOpHandler = new WakeLockNoOpHandler(this);
        Message noOpMessage = noOpHandler.obtainMessage();
        noOpHandler.dispatchMessage(noOpMessage);
        Looper.loop();
    }
}
