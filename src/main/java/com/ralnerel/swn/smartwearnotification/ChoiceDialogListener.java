package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

/** Applies the chosen value to the current widget. */
class ChoiceDialogListener implements com.c.a.a.a_2 {
    final SetPieFragment host;

    ChoiceDialogListener(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void a(DialogInterface dialog, int which, Integer[] selected) {
        // The shared current widget is changed first so that the following applyWidgetToPanels
        // sees the new colour. (setColor, as in the twin ItemSelectionListener.)
        host.currentWidget.setColor(AppUtils.iconNameForIndex(which));
        host.applyWidgetToPanels();
    }
}
