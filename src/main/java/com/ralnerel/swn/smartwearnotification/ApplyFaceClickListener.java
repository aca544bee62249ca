package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class ApplyFaceClickListener implements View.OnClickListener {
    final WatchFaceFragment host;

    ApplyFaceClickListener(WatchFaceFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        // Applies the host's current face with both flags set to true.
        host.face.apply(host.context, true, true);
    }
}
