/*
 * Minute minus button handler: calls changeDelay(false, false), which lowers the group's auto-run
 * delay by 1 or 5 minutes.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class MinusClickListener implements View.OnClickListener {

    private final SetSmartGroupFragment fragment;

    MinusClickListener(SetSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View x) {
        fragment.changeDelay(false, false);
    }
}
