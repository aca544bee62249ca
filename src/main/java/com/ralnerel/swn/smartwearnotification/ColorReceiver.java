/*
 * Reacts to local broadcasts for SelectColorActivity by their "Message" extra. "bitmapready"
 * closes the wait dialog only while the static waiting flag is set. "setAll" shows progress and
 * schedules ColorApplyAllRunnable. "endwait" hides progress. "refreshlist" and any other message
 * do nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class ColorReceiver extends BroadcastReceiver {
    final SelectColorActivity owner;
    ColorReceiver(SelectColorActivity ref) {
        owner = ref;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String mMessage = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + mMessage);

        if (mMessage.equals("bitmapready")) {
            // The flag is static on SelectColorActivity, so it is read through the class rather
            // than through owner.
            if (SelectColorActivity.waitingForBitmap) {
                owner.waitDialog.dismiss();
                SelectColorActivity.waitingForBitmap = false;
            }
        }else if (mMessage.equals("refreshlist")) {
        } else if (mMessage.equals("setAll")) {
            owner.showProgress();

            final Handler handler = new Handler();
            // Runs on the thread that received the broadcast, about one second after "setAll".
            handler.postDelayed(new ColorApplyAllRunnable(this), 1000);
        } else if (mMessage.equals("endwait")) {
            owner.hideProgress();
        }
    }
}
