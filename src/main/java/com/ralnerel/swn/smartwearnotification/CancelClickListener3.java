/*
 * Cancel button handler that only dismisses the shared static dialog of SetSmartGroupFragment,
 * leaving the face list unchanged.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class CancelClickListener3 implements View.OnClickListener {

    private final SetSmartGroupFragment fragment;

    CancelClickListener3(SetSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View x) {
        SetSmartGroupFragment.dialog.dismiss();
    }
}
