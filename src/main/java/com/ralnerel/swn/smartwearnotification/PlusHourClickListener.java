/*
 * Hour plus button handler: calls changeDelay(true, true), which raises the group's auto-run delay
 * by 60 minutes and refreshes its text.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class PlusHourClickListener implements View.OnClickListener {

    private final SetSmartGroupFragment fragment;

    PlusHourClickListener(SetSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View x) {
        fragment.changeDelay(true, true);
    }
}
