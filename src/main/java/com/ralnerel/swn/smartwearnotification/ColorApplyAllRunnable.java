/*
 * Delayed task that ColorReceiver posts on "setAll"; when it runs, it sets the color activity's
 * scope to "All".
 */
package com.ralnerel.swn.smartwearnotification;

class ColorApplyAllRunnable implements Runnable {
    final ColorReceiver owner;
    ColorApplyAllRunnable(ColorReceiver ref) {
        owner = ref;
    }

    @Override
    public void run() {
        owner.owner.scope = "All";
    }
}
