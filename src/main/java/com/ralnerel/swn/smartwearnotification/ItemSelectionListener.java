package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

class ItemSelectionListener implements com.c.a.a.a_2 {
    final WatchFaceFragment host;

    ItemSelectionListener(WatchFaceFragment fragment) {
        host = fragment;
    }

    @Override
    public void a(DialogInterface dialog, int which, Integer[] integers) {
        // Changes only the in-memory icon state color and redraws; nothing is saved here.
        host.iconState.setColor(AppUtils2.colorForIndex(which));
        host.refreshIcons();
    }
}
