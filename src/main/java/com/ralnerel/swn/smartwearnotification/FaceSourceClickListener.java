/*
 * Opens the face source choice of SetPieFragment when the clock-face button wired in
 * initSourceButtons is tapped.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FaceSourceClickListener implements View.OnClickListener {
    final SetPieFragment owner;

    FaceSourceClickListener(SetPieFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.showFaceSourceDialog();
    }
}
