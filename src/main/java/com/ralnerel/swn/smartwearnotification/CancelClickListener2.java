/*
 * Negative-button handler of the delete confirmation; it dismisses the shared static dialog last
 * built by confirmDelete and removes nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final SmartGroupSelectFragment owner;
    CancelClickListener2(SmartGroupSelectFragment ref) {
        owner = ref;
    }

    @Override
    public void onClick(View v) {
        SmartGroupSelectFragment.confirmDialog.dismiss();
    }
}
