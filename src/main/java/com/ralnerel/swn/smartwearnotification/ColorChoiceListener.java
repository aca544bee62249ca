/*
 * Maps the index chosen in the dialog to an icon name through AppUtils.iconNameForIndex and hands
 * that name to the host fragment as its background.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

class ColorChoiceListener implements com.c.a.a.a_2 {
    final SetPieFragment host;

    ColorChoiceListener(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void a(DialogInterface dialog, int which, Integer[] selected) {
        host.setBackgroundFromIcon(AppUtils.iconNameForIndex(which));
    }
}
