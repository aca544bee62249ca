/*
 * Handles "SelectSaveActivity" local broadcasts, skipping any whose "id" extra equals the last one
 * handled. "delete" reloads the saves, then closes the activity if none remain or installs a fresh
 * adapter otherwise. "exit" closes the activity.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swn.link.adapter.PanelScreenshotAdapter;

class SelectSaveReceiver extends BroadcastReceiver {
    final SelectSaveActivity activity;

    SelectSaveReceiver(SelectSaveActivity selectSaveActivity) {
        activity = selectSaveActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver SelectSaveActivity", "Got message: " + action);

        String id = intent.getStringExtra("id");

        // un meme id ne doit etre traite qu'une fois
        if (!id.equals(activity.lastId)){
            if (action.equals("delete")) {
                activity.saves = activity.loadSaves();
                if (activity.saves.size() == 0) activity.finish();
                else {
                    activity.savesAdapter = new PanelScreenshotAdapter(activity.activityContext,
                            R.layout.row_list_saves, activity.saves);
                    activity.setListAdapter(activity.savesAdapter);
                }
            } else if (action.equals("exit"))
                activity.finish();

            // Recorded for every new id, including actions that matched no branch.
            activity.lastId = id;
        } else
            AppUtils.logDebug(context, activity.logTag, "SelectSaveActivity","old intent");
    }
}
