/*
 * Maps the chosen index to an icon name through AppUtils2.iconNameForIndex and has the fragment
 * use it as the background; the integer array is not read.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.DialogInterface;

class IconSelectionListener implements com.c.a.a.a_2 {
    final SetPieFragment host;

    IconSelectionListener(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void a(DialogInterface dialog, int which, Integer[] integers) {
        host.setBackgroundFromIcon(AppUtils2.iconNameForIndex(which));
    }
}
