package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swn.link.item.SwipeArea;

import java.util.ArrayList;

/**
 * Receives the touch area type selected in SelectDefTouchAreaType.
 */
class SelectDefTouchAreaTypeReceiver extends BroadcastReceiver {
    final SelectDefTouchAreaType activity;

    SelectDefTouchAreaTypeReceiver(SelectDefTouchAreaType activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast must carry "Message"; a missing extra makes equals throw.
        String extra = intent.getStringExtra("Message");
        Log.d("SelectDefTouchAreaType", "Got message: " + extra);

        if (extra.equals("select")) {
            // Stored first because all three branches below read selectedType.
            activity.selectedType = intent.getStringExtra("type");
            // mode must be non-null here.
            if (activity.mode.equals("init")) {
                // "init" starts a fresh list holding only this area and saves it under "0".
                activity.items = new ArrayList<>();

                activity.swipeArea = new SwipeArea(context, activity.selectedType);
                activity.items.add(activity.swipeArea);
                Utils.saveItems(context, activity.items, "0");
                activity.finish();
            } else if (activity.mode.equals("adddefgrid")) {

                // In this mode the activity is left open.
                activity.addDefaultGrid();
            } else {
                // Any other mode opens the item panel for a new touch item with the chosen type.
                Utils.launchActivity(context, ItemPanelActivity.class, "iconref", activity.selectedType, "action", "newitemtouch");
                activity.finish();
            }
        }
    }

}
