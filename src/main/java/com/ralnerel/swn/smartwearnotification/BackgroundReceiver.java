/*
 * Reacts to local broadcasts for SelectBackgroundActivity by their "Message" extra. "bitmapready"
 * closes the wait dialog only while the activity is still waiting. "setAll" shows progress and
 * schedules ApplyAllRunnable. "endwait" hides the progress dialog. "refreshlist" and any other
 * message do nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class BackgroundReceiver extends BroadcastReceiver {
    final SelectBackgroundActivity owner;
    BackgroundReceiver(SelectBackgroundActivity ref) {
        owner = ref;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String mMessage = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + mMessage);

        if (mMessage.equals("bitmapready")) {
            // The flag guards the dismiss because waitDialog is created only when backgrounds were
            // not yet saved.
            if (owner.waitingForBitmap) {
                owner.waitDialog.dismiss();
                owner.waitingForBitmap = false;
            }
        }else if (mMessage.equals("refreshlist")) {
        } else if (mMessage.equals("setAll")) {
            owner.showProgress();

            final Handler handler = new Handler();
            // The Handler is bound to the thread running onReceive, so the scope change runs there
            // about one second later.
            handler.postDelayed(new ApplyAllRunnable(this), 1000);
        } else if (mMessage.equals("endwait")) {
            owner.hideProgress();
        }
    }
}
