package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

class ItemSelectionListener implements com.c.a.a.a_2 {
    final SetPieFragment host;

    ItemSelectionListener(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void a(DialogInterface dialog, int which, Integer[] integers) {
        // Sets the current widget's colour, then applyWidgetToPanels saves it and redraws.
        host.currentWidget.setColor(AppUtils2.iconNameForIndex(which));
        host.applyWidgetToPanels();
    }
}
