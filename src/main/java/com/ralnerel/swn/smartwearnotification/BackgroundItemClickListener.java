/*
 * Handles a tap on a grid cell of SelectSwappBackgroundActivity: the position picks a file name
 * from backgroundFiles, PhoneActivity.updateBackground receives it, and the picker closes.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {

    final SelectSwappBackgroundActivity activity;

    BackgroundItemClickListener(SelectSwappBackgroundActivity selectSwappBackgroundActivity) {
        this.activity = selectSwappBackgroundActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        Utils.logWithContext(activity.appContext, activity.logTag, "onItemClick", (String) activity.backgroundFiles.get(position));
        // The position indexes backgroundFiles directly, so that list must be the one the grid's
        // adapter was built from; SelectBackgroundReceiver rebuilds both together.
        String fileName = (String) activity.backgroundFiles.get(position);
        Utils.logWithContext(activity.appContext, activity.logTag, "filename", fileName);
        PhoneActivity.updateBackground(fileName);
        activity.finish();
    }
}
