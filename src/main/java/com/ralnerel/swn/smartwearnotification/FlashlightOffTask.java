/*
 * Runs 30 s after FlashlightTimer starts. If Helper.camera is set, it records flashlight as 0,
 * releases the camera and clears the static field, so later checks find no camera.
 */
package com.ralnerel.swn.smartwearnotification;

import android.util.Log;

class FlashlightOffTask implements Runnable {
    final FlashlightTimer owner;

    FlashlightOffTask(FlashlightTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (Helper.camera != null) {
            try {
                Helper.writePreference(owner.context, "flashlight", "0");
                Helper.camera.release();
                Helper.camera = null;
            } catch (NullPointerException e) {
                Log.e("camera", "error info", e);
            }
        }
    }
}
