/*
 * Opens SelectFaceBackgroundActivity with the current panel set's ref and source "facer", stores
 * that the face source dialog was shown, then dismisses the host's dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FacerSourceListener2 implements View.OnClickListener {
    final SetPieFragment host;

    FacerSourceListener2(SetPieFragment host) {
        this.host = host;
    }
    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(host.context, SelectFaceBackgroundActivity.class, "ref",
                host.panelSet.getRef(), "source", "facer");
        AppUtils.putBoolean(host.context, "onfacesourcedialogshown", true);
        host.dialog.dismiss();
    }
}
