/*
 * Click handler for the fragment's floating add button that switches the grid from saved widget
 * groups to the preset picker.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

// Created by WidgetGroupsFragment
class FabClickListener implements View.OnClickListener {
    final WidgetGroupsFragment host;

    FabClickListener(WidgetGroupsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.showPresetPicker();
    }
}
