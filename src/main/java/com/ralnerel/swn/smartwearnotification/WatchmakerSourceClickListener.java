package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class WatchmakerSourceClickListener implements View.OnClickListener {
    final WatchFaceFragment host;

    WatchmakerSourceClickListener(WatchFaceFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils2.startActivityWithExtras(host.context, FaceSourceActivity.class, "ref", host.face.getRef(), "source", "watchmaker");
        // Records that the source dialog was shown; WatchmakerRefClickListener skips this step.
        AppUtils2.save(host.context, "onfacesourcedialogshown", Boolean.valueOf(true));
        host.dialog.dismiss();
    }
}
