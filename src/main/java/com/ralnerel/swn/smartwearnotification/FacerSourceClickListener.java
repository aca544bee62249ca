package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FacerSourceClickListener implements View.OnClickListener {
    final WatchFaceFragment host;

    FacerSourceClickListener(WatchFaceFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        // Same as WatchmakerSourceClickListener, but the source is "facer"; it also marks the
        // source dialog as shown.
        AppUtils2.startActivityWithExtras(host.context, FaceSourceActivity.class, "ref", host.face.getRef(), "source", "facer");
        AppUtils2.save(host.context, "onfacesourcedialogshown", Boolean.valueOf(true));
        host.dialog.dismiss();
    }
}
