package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * Click handler of the app grid's column-4 button: sets four columns and saves the settings.
 */
class OwnerPanelClickListener implements View.OnClickListener {
    final SwipeAreaFragment owner;

    OwnerPanelClickListener(SwipeAreaFragment host) {
        owner = host;
    }

    @Override
    public void onClick(View buttonView) {
        owner.swipeSettings.setNbColumns("4");
        // Padding is applied before saving, and icons are refreshed last.
        owner.applyPadding();
        owner.swipeSettings.apply(SwipeAreaFragment.appContext);
        owner.updateIcons();
    }
}
