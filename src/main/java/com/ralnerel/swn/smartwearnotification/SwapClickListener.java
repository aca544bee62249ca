package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * The page-set editor's swap button: opens the background picker for this page set. The picked
 * image comes back to the editor as "updatebackground" (PhoneActivity.updateBackground).
 */
class SwapClickListener implements View.OnClickListener {
    final SetPieFragment host;

    SwapClickListener(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(host.context, SelectSwappBackgroundActivity.class, "ref",
                host.panelSet.getRef());
    }
}
