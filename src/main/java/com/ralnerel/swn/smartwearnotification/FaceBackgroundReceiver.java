/*
 * Reacts to local broadcasts for SelectFaceBackgroundActivity according to their "Message" extra:
 * it ends the busy state, shows or hides the progress dialog, or schedules ShowAllRunnable.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class FaceBackgroundReceiver extends BroadcastReceiver {
    final SelectFaceBackgroundActivity activity;

    FaceBackgroundReceiver(SelectFaceBackgroundActivity selectFaceBackgroundActivity) {
        this.activity = selectFaceBackgroundActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get extra data included in the Intent
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + message);

        // Every broadcast on this channel needs a "Message" extra, since equals is called on it
        // directly; "refreshlist" is accepted but does nothing here.
        if (message.equals("bitmapready")) {
            if (SelectFaceBackgroundActivity.busy) {
                activity.helper.hide();
                SelectFaceBackgroundActivity.busy = false;
            }
        } else if (message.equals("refreshlist")) {
        } else if (message.equals("setAll")) {
            activity.showProgress();
            final Handler handler = new Handler();
            // The progress shown above stays up after the runnable sets configName; only a later
            // "endwait" message hides it.
            handler.postDelayed(new ShowAllRunnable(this), 1000);
        } else if (message.equals("endwait")) {
            activity.hideProgress();

        }
    }
}
