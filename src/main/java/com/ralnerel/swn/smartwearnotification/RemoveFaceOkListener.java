/*
 * OK handler for the remove-face confirmation: removes the face at the list position captured at
 * construction, which saves and redraws the list, then dismisses the shared dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class RemoveFaceOkListener implements View.OnClickListener {

    private final SetSmartGroupFragment fragment;
    private final int index;

    RemoveFaceOkListener(SetSmartGroupFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View x) {
        fragment.removeFace(index);
        SetSmartGroupFragment.dialog.dismiss();
    }
}
