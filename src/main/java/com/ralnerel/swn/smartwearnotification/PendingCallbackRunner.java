/*
 * Runnable that shows SetSwipeAreaFragment's add button, but only when the host is not marked as
 * scrolled down.
 */
package com.ralnerel.swn.smartwearnotification;

class PendingCallbackRunner implements Runnable {
    final SetSwipeAreaFragment host;

    PendingCallbackRunner(SetSwipeAreaFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (!host.isScrolledDown) {
            host.addFab.show();
        }
    }
}
