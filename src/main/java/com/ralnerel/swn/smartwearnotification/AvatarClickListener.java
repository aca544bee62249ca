package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * The drawer header's picture shows the introduction where its steps are not done.
 */
class AvatarClickListener implements View.OnClickListener {
    final PhoneActivity activity;

    AvatarClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showIntroIfNeeded();
    }
}
