/*
 * Handles local broadcasts for SelectTaskerActivity by their "Message" extra. "setAll" shows
 * progress, and about a second later TaskerApplyAllRunnable sets the scope to "All". "endwait"
 * hides progress and "finish" closes the activity. "refreshlist" and any other message do nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class TaskerReceiver extends BroadcastReceiver {
    final SelectTaskerActivity owner;
    TaskerReceiver(SelectTaskerActivity ref) {
        owner = ref;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String mMessage = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + mMessage);

        if (mMessage.equals("refreshlist")) {
        } else if (mMessage.equals("setAll")) {
            owner.showProgress();

            final Handler handler = new Handler();
            // The Handler belongs to the thread running onReceive, so the scope change happens
            // there after the delay.
            handler.postDelayed(new TaskerApplyAllRunnable(this), 1000);
        } else if (mMessage.equals("endwait")) {
            owner.hideProgress();
        } else if (mMessage.equals("finish")) {
            owner.finish();
        }
    }
}
