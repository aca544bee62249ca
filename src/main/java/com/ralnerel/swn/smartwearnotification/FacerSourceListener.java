package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FacerSourceListener implements View.OnClickListener {
    final SetPieFragment owner;

    FacerSourceListener(SetPieFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Opens SelectFaceBackgroundActivity for this set with source "facer", then closes the dialog.
        AppUtils.startActivity(owner.context, SelectFaceBackgroundActivity.class, "ref", owner.panelSet.getRef(), "source", "facer");
        owner.dialog.dismiss();
    }
}
