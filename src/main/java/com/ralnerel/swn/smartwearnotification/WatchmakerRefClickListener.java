package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * Opens the face source screen for this face tagged "watchmaker", then closes the host dialog.
 */
class WatchmakerRefClickListener implements View.OnClickListener {
    final WatchFaceFragment host;

    WatchmakerRefClickListener(WatchFaceFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils2.startActivityWithExtras(host.context, FaceSourceActivity.class, "ref", host.face.getRef(), "source", "watchmaker");
        host.dialog.dismiss();
    }
}
