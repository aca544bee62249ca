/*
 * Dispatches local broadcasts to a SelectFacesForSmartGroupActivity according to the "Message"
 * extra. "selection" calls checkSelection. "select" passes the "position" extra to
 * setIconForPosition. "setAll" shows progress and resets tag to "All" after one second. "endwait"
 * hides progress.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SelectFacesReceiver extends BroadcastReceiver {
    final SelectFacesForSmartGroupActivity activity;

    SelectFacesReceiver(SelectFacesForSmartGroupActivity selectFacesActivity) {
        activity = selectFacesActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + action);
        if (action.equals("selection")) {
            activity.checkSelection();
        } else if (action.equals("select")) {
            // The position arrives as a string extra; a non-numeric value makes parseInt throw
            // NumberFormatException.
            int position = Integer.parseInt(intent.getStringExtra("position"));
            activity.setIconForPosition(position);
        } else if (action.equals("refreshlist")) {
            // rien a faire pour ce message
        } else if (action.equals("setAll")) {
            activity.showProgress();

            android.os.Handler mHandler = new android.os.Handler();
            // The reset runs about 1000 ms later, on the looper of the thread that handled this
            // broadcast.
            mHandler.postDelayed(new SelectFacesDelayedReset(this), 1000);
        } else if (action.equals("endwait")) {
            activity.hideProgress();
        }
    }
}
