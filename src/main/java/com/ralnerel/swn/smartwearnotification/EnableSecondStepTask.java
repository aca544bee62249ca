/*
 * Second step, for quick_wifi_hotspot only: calls Helper.triggerAction with true again, reaching
 * the context through the first step's owner.
 */
package com.ralnerel.swn.smartwearnotification;

class EnableSecondStepTask implements Runnable {
    final EnableFirstStepTask owner;

    EnableSecondStepTask(EnableFirstStepTask owner) {
        this.owner = owner;
    }

    public void run() {
        Helper.triggerAction(owner.owner.context, true);
    }
}
