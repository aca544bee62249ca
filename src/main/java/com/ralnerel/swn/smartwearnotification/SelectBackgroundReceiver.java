/*
 * Handles local broadcasts for SelectSwappBackgroundActivity according to the "Message" extra: it
 * clears the busy state, reloads the background grid, shows progress and schedules
 * ResetAllRunnable, or hides progress.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralnerel.swn.link.adapter.IconGridAdapter;

class SelectBackgroundReceiver extends BroadcastReceiver {

    final SelectSwappBackgroundActivity activity;

    SelectBackgroundReceiver(SelectSwappBackgroundActivity selectSwappBackgroundActivity) {
        this.activity = selectSwappBackgroundActivity;


    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String message = intent.getStringExtra("Message");
        Utils.log(activity.logTag, "BroadcastReceiver message", message);


        if (message.equals("bitmapready")) {
            // The helper is hidden only while busy, and busy is cleared so a repeated
            // "bitmapready" does nothing.
            if (activity.busy) {
                activity.helper.hide();
                activity.busy = false;
            }
        } else if (message.equals("refreshlist")) {
            // loadBackgrounds replaces backgroundFiles, so a new adapter is built from that list
            // and set on the grid, keeping positions in line with BackgroundItemClickListener.
            activity.loadBackgrounds();
            SelectSwappBackgroundActivity.backgroundAdapter = new IconGridAdapter(activity.activity, R.layout.row_grid_backgrounds, activity.backgroundFiles, "backgrounds/");
            activity.gridView.setAdapter(SelectSwappBackgroundActivity.backgroundAdapter);
        } else if (message.equals("setAll")) {
            activity.showProgress();
            final Handler handler = new Handler();
            handler.postDelayed(new ResetAllRunnable(this), 1000);
        } else if (message.equals("endwait")) {
            activity.hideProgress();
        }


    }
}
