package com.ralnerel.swn.smartwearnotification;

import android.view.MenuItem;

/**
 * The "Cloud" options item goes to the activity's options handler.
 */
class CloudMenuListener implements MenuItem.OnMenuItemClickListener {
    final PhoneActivity activity;

    CloudMenuListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onOptionsItemSelected(item);
    }
}
