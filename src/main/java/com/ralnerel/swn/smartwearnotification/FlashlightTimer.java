/*
 * Meant for a thread of its own, it prepares a looper, schedules FlashlightOffTask on it for 30000
 * ms later, and then loops so that the task can run. Its context is read by the off task through
 * the owner reference.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FlashlightTimer implements Runnable {
    final Context context;

    FlashlightTimer(final Context context) {
        this.context = context;
    }

    public void run() {
        Looper.prepare();
        new Handler().postDelayed(new FlashlightOffTask(this), 30000);
        // dummy Handler
        Handler noOpHandler = new FlashlightNoOpHandler(this);
        Message noOpMessage = noOpHandler.obtainMessage();
        noOpHandler.dispatchMessage(noOpMessage);
        // Blocks here until the posted off task has run.
        Looper.loop();
    }
}
