/*
 * Color-choice callback for SetSwipeAreaFragment. The chosen index is turned into a color string
 * by Utils.toColorString and stored in the pending widget settings. The settings are then
 * refreshed before the icon update is applied.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

class ChoiceDialogListener2 implements com.c.a.a.a_2 {
    final SetSwipeAreaFragment host;

    ChoiceDialogListener2(SetSwipeAreaFragment host) {
        this.host = host;
    }

    @Override
    public void a(DialogInterface dialog, int which, Integer[] choices) {
        int nChoice = which;
        host.pendingWidgetSettings.setColor(Utils.toColorString(nChoice));
        host.refreshWidgetSettings();
        host.applyIconUpdate();
    }
}
