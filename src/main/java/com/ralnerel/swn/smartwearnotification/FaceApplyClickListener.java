package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * On click, saves and syncs the host's panel set with both saveAndSync flags true, where the
 * updatePage message passes false first.
 */
class FaceApplyClickListener implements View.OnClickListener {
    final SetPieFragment host;

    FaceApplyClickListener(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.panelSet.saveAndSync(host.context, true, true);
    }
}
