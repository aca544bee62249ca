/*
 * Handles SelectIconActivity local broadcasts keyed by the "Message" extra. "selectgroup" reads
 * the "position" string extra, takes that folder name, loads its icons and switches to the icon
 * grid. "setAll" shows progress and resets tag after one second. "endwait" hides progress.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

class SelectIconReceiver extends BroadcastReceiver {
    final SelectIconActivity activity;

    SelectIconReceiver(SelectIconActivity selectIconActivity) {
        activity = selectIconActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();

        String action = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + action);
        if (action.equals("selectgroup")) {

            int position = Integer.parseInt(extras.getString("position"));
            // The order matters: folderName must be set before loadIcons and showIcons, because
            // the grid adapter builds its image path from it. The position must be a valid index
            // into folderNames.
            activity.folderName = (String) activity.folderNames.get(position);
            activity.loadIcons("newicons/" + activity.folderName);
            activity.showIcons();
        } else if (action.equals("setAll")) {
            activity.showProgress();

            android.os.Handler mHandler = new android.os.Handler();
            // The reset runs about 1000 ms later, on the looper of the thread handling this
            // broadcast.
            mHandler.postDelayed(new SelectIconDelayedReset(this), 1000);
        } else if (action.equals("endwait")) {
            activity.hideProgress();
        }
    }
}
