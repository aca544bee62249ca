package com.ralnerel.swn.smartwearnotification;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * A toolbar menu item goes to the activity's options handler.
 */
class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    final PhoneActivity activity;

    ToolbarMenuListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onOptionsItemSelected(item);
    }
}
