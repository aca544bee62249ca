package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * Click handler that switches the host's swipe settings to mode "4" and saves them.
 */
class OwnerPanelClickListener implements View.OnClickListener {
    final PanelSettingsHost owner;

    OwnerPanelClickListener(PanelSettingsHost host) {
        owner = host;
    }

    @Override
    public void onClick(View buttonView) {
        owner.swipeSettings.setMode("4");
        // Padding is applied before saving, and icons are refreshed last.
        owner.applyPadding();
        owner.swipeSettings.save(PanelSettingsHost.appContext);
        owner.updateIcons();
    }
}
