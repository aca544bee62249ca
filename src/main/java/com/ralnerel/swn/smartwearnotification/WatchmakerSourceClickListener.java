/*
 * Opens SelectFaceBackgroundActivity for the current panel set's ref with source watchmaker,
 * stores onfacesourcedialogshown as true, then dismisses the fragment's current dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class WatchmakerSourceClickListener implements View.OnClickListener {
    final SetPieFragment host;

    WatchmakerSourceClickListener(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils2.startActivityWithExtras(host.context, SelectFaceBackgroundActivity.class, "ref", host.panelSet.getRef(), "source", "watchmaker");
        AppUtils2.putBoolean(host.context, "onfacesourcedialogshown", true);
        host.dialog.dismiss();
    }
}
