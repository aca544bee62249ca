/*
 * Opens ShowPageSetActivity for the tapped save after a 50 ms vibration, passing the save folder
 * name as "fileref". The row position indexes saves, which backs the adapter.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

class SelectSaveItemClickListener implements AdapterView.OnItemClickListener {
    final SelectSaveActivity activity;

    SelectSaveItemClickListener(SelectSaveActivity selectSaveActivity) {
        activity = selectSaveActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        AppUtils.vibrate(activity.appContext, 50);
        String fileName = (String)activity.saves.get(position);
        AppUtils.launchActivity(activity.appContext, ShowPageSetActivity.class, "fileref", fileName);

    }
}
