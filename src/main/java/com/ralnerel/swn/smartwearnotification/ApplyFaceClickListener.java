/*
 * Click handler that saves the host SetPieFragment's panel set and syncs it, passing true for both
 * flags of saveAndSync.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class ApplyFaceClickListener implements View.OnClickListener {
    final SetPieFragment host;

    ApplyFaceClickListener(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        host.panelSet.saveAndSync(host.context, true, true);
    }
}
