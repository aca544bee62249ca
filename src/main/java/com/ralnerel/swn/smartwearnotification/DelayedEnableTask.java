/*
 * Meant to run on a thread of its own, it prepares a looper there, schedules EnableFirstStepTask
 * on it and then loops. The step tasks read context and name through their owner reference.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DelayedEnableTask implements Runnable {

    final Context context;
    final String name;

    DelayedEnableTask(final Context context, final String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The first step runs 4000 ms later on this thread's looper; it only runs once Looper.loop
        // below has started.
        new Handler().postDelayed(new EnableFirstStepTask(this), 4000);
        // dummy Handler
        Handler noOpHandler = new DelayedEnableNoOpHandler(this);
        Message noOpMessage = noOpHandler.obtainMessage();
        noOpHandler.dispatchMessage(noOpMessage);
        // Blocks here, running the posted steps.
        Looper.loop();
    }
}
