/*
 * Opens SelectFaceBackgroundActivity for the current panel set's ref with source watchmaker, then
 * dismisses host.dialog; unlike WatchmakerSourceClickListener it leaves onfacesourcedialogshown
 * unchanged.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class WatchmakerRefClickListener implements View.OnClickListener {
    final SetPieFragment host;

    WatchmakerRefClickListener(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils2.startActivityWithExtras(host.context, SelectFaceBackgroundActivity.class, "ref", host.panelSet.getRef(), "source", "watchmaker");
        host.dialog.dismiss();
    }
}
