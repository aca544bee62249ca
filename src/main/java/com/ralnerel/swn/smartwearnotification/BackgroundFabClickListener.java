/*
 * Forwards a click on the floating button of SelectSwappBackgroundActivity to
 * openBackgroundPicker, which starts PickImageActivity to add a new background.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class BackgroundFabClickListener implements View.OnClickListener {

    final SelectSwappBackgroundActivity activity;

    BackgroundFabClickListener(SelectSwappBackgroundActivity selectSwappBackgroundActivity) {
        this.activity = selectSwappBackgroundActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openBackgroundPicker();
    }
}
