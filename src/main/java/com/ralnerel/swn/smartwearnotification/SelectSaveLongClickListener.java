/*
 * On a long press on a save row, vibrates for 50 ms and writes a debug log line. Returning true
 * consumes the long press, so the normal item click does not also fire.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

class SelectSaveLongClickListener  implements AdapterView.OnItemLongClickListener {
    final SelectSaveActivity activity;

    SelectSaveLongClickListener(SelectSaveActivity selectSaveActivity) {
        activity = selectSaveActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View v, int position, long id) {

            AppUtils.vibrate(activity.appContext, 50);
            AppUtils.logDebug(activity.appContext, activity.logTag, "setOnItemLongClickListener", "setOnItemLongClickListener");
        return true;
    }

}
