package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

class IconSelectionListener implements com.c.a.a.a_2 {
    final WatchFaceFragment host;

    IconSelectionListener(WatchFaceFragment fragment) {
        host = fragment;
    }

    @Override
    public void a(DialogInterface dialog, int which, Integer[] integers) {
        // Only the selected index matters; it is mapped to a color and applied.
        host.applyIconColor(AppUtils2.colorForIndex(which));
    }
}
