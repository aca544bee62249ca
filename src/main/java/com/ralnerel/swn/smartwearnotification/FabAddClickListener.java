/*
 * Add button handler: asks the fragment to open face selection for the current group, then calls
 * a() on its FAB toolbar.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FabAddClickListener implements View.OnClickListener {

    private final SetSmartGroupFragment fragment;

    FabAddClickListener(SetSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View x) {
        fragment.openNewWidgetDialog();
        fragment.fabToolbar.a();
    }
}
