/*
 * Flips the save list between all saves and starred saves only. The flag changes first, because
 * both updateStarIcon and refreshList read it.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class StarredToggleClickListener implements View.OnClickListener {
    final SelectSaveActivity activity;

    StarredToggleClickListener(SelectSaveActivity selectSaveActivity) {
        activity = selectSaveActivity;
    }

    @Override
    public void onClick(View v) {

        activity.showStarredOnly = !activity.showStarredOnly;
        activity.updateStarIcon();
        activity.refreshList();

    }
}
