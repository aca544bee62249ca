/*
 * Releases the owner's wake lock and logs a release event; WakeLockReleaser schedules it 15 s
 * after it starts.
 */
package com.ralnerel.swn.smartwearnotification;

class WakeLockReleaseTask implements Runnable {
    final WakeLockReleaser owner;

    WakeLockReleaseTask(WakeLockReleaser owner) {
        this.owner = owner;
    }

    public void run() {
        owner.wakeLock.release();
        Helper.logEvent(owner.context, Helper.logTag, "release", "release");
    }
}
