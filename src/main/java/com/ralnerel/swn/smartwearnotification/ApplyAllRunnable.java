/*
 * Delayed task that BackgroundReceiver posts on a "setAll" message; when it runs, it switches the
 * background activity's scope from "Conf" to "All".
 */
package com.ralnerel.swn.smartwearnotification;

class ApplyAllRunnable implements Runnable {
    final BackgroundReceiver owner;
    ApplyAllRunnable(BackgroundReceiver ref) {
        owner = ref;
    }

    @Override
    public void run() {
        owner.owner.scope = "All";
    }
}
