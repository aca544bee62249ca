/*
 * OK handler for the delay information dialog: sets the "facegroupdelaiinformation" preference to
 * true, so showDelayInfo skips the dialog from then on, and dismisses it.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class InfoOkListener implements View.OnClickListener {

    private final SetSmartGroupFragment fragment;

    InfoOkListener(SetSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View x) {
        AppUtils.setBooleanPref("facegroupdelaiinformation", true);
        SetSmartGroupFragment.dialog.dismiss();
    }
}
