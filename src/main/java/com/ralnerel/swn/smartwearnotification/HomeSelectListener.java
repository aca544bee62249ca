package com.ralnerel.swn.smartwearnotification;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system's choice of home app, then closes the question.
 */
class HomeSelectListener implements View.OnClickListener {
    final PhoneActivity activity;

    HomeSelectListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        activity.dialog.dismiss();
    }
}
