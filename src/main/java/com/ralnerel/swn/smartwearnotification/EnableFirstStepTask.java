/*
 * First delayed step: calls Helper.triggerAction with true. Only for the name quick_wifi_hotspot
 * does it post EnableSecondStepTask 4000 ms later on the same looper, so that action fires at
 * about 4 s and again at 8 s.
 */
package com.ralnerel.swn.smartwearnotification;

import android.os.Handler;

class EnableFirstStepTask implements Runnable {
    final DelayedEnableTask owner;

    EnableFirstStepTask(DelayedEnableTask owner) {
        this.owner = owner;
    }

    public void run() {
        Helper.triggerAction(owner.context, true);
        if (owner.name.equals("quick_wifi_hotspot")) {
            new Handler().postDelayed(new EnableSecondStepTask(this), 4000);
        }
    }
}
