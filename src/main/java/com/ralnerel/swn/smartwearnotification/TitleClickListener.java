package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * The drawer header's title opens the page-set editor.
 */
class TitleClickListener implements View.OnClickListener {
    final PhoneActivity activity;

    TitleClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openFragmentByName();
    }
}
