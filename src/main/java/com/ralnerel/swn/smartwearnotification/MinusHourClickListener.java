/*
 * Hour minus button handler: calls changeDelay(true, false), which lowers the group's auto-run
 * delay by 60 minutes but not below 1.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class MinusHourClickListener implements View.OnClickListener {

    private final SetSmartGroupFragment fragment;

    MinusHourClickListener(SetSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View x) {
        fragment.changeDelay(true, false);
    }
}
