/*
 * Turns local broadcasts into actions on a FaceTaskActivity, choosing the action by the intent's
 * "Message" string extra. "bitmapready" hides the helper, but only while the shared static busy
 * flag is set. "setAll" and "endwait" show and hide a progress dialog. "refreshlist" and any other
 * value do nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ClockSetupReceiver extends BroadcastReceiver {
    final FaceTaskActivity clockSetup;

    ClockSetupReceiver(FaceTaskActivity faceTaskActivity) {
        clockSetup = faceTaskActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + action);
        if (action.equals("bitmapready")) {
            if (FaceTaskActivity.busy) {
                clockSetup.helper.hide();
                // Clearing the static flag makes a repeated "bitmapready" do nothing until busy is
                // set to true again.
                FaceTaskActivity.busy = false;
            }
        } else if (action.equals("refreshlist")) {
            // rien a faire pour ce message
        } else if (action.equals("setAll")) {
            clockSetup.showProgress();

            android.os.Handler mHandler = new android.os.Handler();
            // The no-argument Handler posts to the looper of the thread running onReceive, so the
            // reset to "All" runs there about 1000 ms later, after the progress dialog has been
            // shown.
            mHandler.postDelayed(new ClockSetupDelayedReset(this), 1000);
        } else if (action.equals("endwait")) {
            clockSetup.hideProgress();
        }
    }
}
