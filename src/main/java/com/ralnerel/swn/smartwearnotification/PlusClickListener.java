/*
 * Minute plus button handler: calls changeDelay(false, true), which raises the group's auto-run
 * delay by 1 or 5 minutes.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class PlusClickListener implements View.OnClickListener {

    private final SetSmartGroupFragment fragment;

    PlusClickListener(SetSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View x) {
        fragment.changeDelay(false, true);
    }
}
