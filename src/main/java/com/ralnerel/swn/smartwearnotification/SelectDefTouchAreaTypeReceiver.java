/*
 * Acts on the touch-area type chosen in SelectDefTouchAreaType: only a "select" message is
 * handled, and the activity's action decides whether the type is saved as the only area, added to
 * the stored ones, or used to open ItemPanelActivity.
 */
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
        String extra = intent.getStringExtra("Message");
        Log.d("SelectDefTouchAreaType", "Got message: " + extra);

        if (extra.equals("select")) {
            activity.selectedType = intent.getStringExtra("type");
            // action must be non-null here.
            if (activity.action.equals("init")) {
                // On "init" a new list holding just one SwipeArea of the chosen type is saved, and
                // then the screen closes.
                activity.areas = new ArrayList<>();

                activity.area = new SwipeArea(context, activity.selectedType);
                activity.areas.add(activity.area);
                Utils.saveTouchAreas(context, activity.areas, "0");
                activity.finish();
            } else if (activity.action.equals("adddefgrid")) {

                // Adds a grid area of the chosen type to the stored ones; saveSelectedArea saves the
                // list and closes the screen.
                activity.areas = Utils.loadTouchAreas(context);
                activity.widgetName = activity.selectedType;
                activity.frequent = false;
                activity.saveSelectedArea();
            } else {
                // Any other action opens ItemPanelActivity with the type as "iconref" and action
                // "newitemtouch" before closing this screen.
                Utils.launchActivity(context, ItemPanelActivity.class, "iconref", activity.selectedType, "action", "newitemtouch");
                activity.finish();
            }
        }
    }

}
