/*
 * Set button handler: calls a() on the fragment's FAB toolbar, then sends the
 * "SelectSmartGroupFragment" message to PhoneActivity through AppUtils.sendMessage with the
 * fragment's static activity context.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FabSetClickListener implements View.OnClickListener {

    private final SetSmartGroupFragment fragment;

    FabSetClickListener(SetSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View x) {
        fragment.fabToolbar.a();
        AppUtils.sendMessage(SetSmartGroupFragment.activity, "PhoneActivity", "Message", "SelectSmartGroupFragment");
    }
}
