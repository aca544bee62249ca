package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * Opens SelectFaceBackgroundActivity with the panel set's ref and source "watchmaker", stores that
 * the face source dialog was shown, then dismisses the host's dialog.
 */
class WatchmakerShownListener implements View.OnClickListener {
    final SetPieFragment host;

    WatchmakerShownListener(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(host.context, SelectFaceBackgroundActivity.class, "ref",
                host.panelSet.getRef(), "source", "watchmaker");
        AppUtils.putBoolean(host.context, "onfacesourcedialogshown", true);
        host.dialog.dismiss();
    }
}
