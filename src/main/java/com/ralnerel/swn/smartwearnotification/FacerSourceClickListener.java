/*
 * Opens SelectFaceBackgroundActivity for the current panel set's ref with source facer, stores
 * onfacesourcedialogshown as true, then dismisses the fragment's current dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FacerSourceClickListener implements View.OnClickListener {
    final SetPieFragment host;

    FacerSourceClickListener(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils2.startActivityWithExtras(host.context, SelectFaceBackgroundActivity.class, "ref", host.panelSet.getRef(), "source", "facer");
        AppUtils2.putBoolean(host.context, "onfacesourcedialogshown", true);
        host.dialog.dismiss();
    }
}
