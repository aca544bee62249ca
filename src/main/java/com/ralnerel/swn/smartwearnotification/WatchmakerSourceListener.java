package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * Opens SelectFaceBackgroundActivity with the panel set's ref and source "watchmaker" and
 * dismisses the host's dialog, leaving the shown flag unset.
 */
class WatchmakerSourceListener implements View.OnClickListener {
    final SetPieFragment host;

    WatchmakerSourceListener(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(host.context, SelectFaceBackgroundActivity.class, "ref",
                host.panelSet.getRef(), "source", "watchmaker");
        host.dialog.dismiss();
    }
}
