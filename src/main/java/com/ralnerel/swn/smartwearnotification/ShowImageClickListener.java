/*
 * Saves the host's panel set, then makes visible the ImageView given to the constructor rather
 * than the clicked view.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.ImageView;

/** Saves the panel set and shows the given image. */
class ShowImageClickListener implements View.OnClickListener {
    final ImageView view;
    final SetPieFragment host;

    ShowImageClickListener(SetPieFragment host, ImageView loadButton) {
        this.host = host;
        this.view = loadButton;
    }

    @Override
    public void onClick(View v) {
        host.savePanelSet();
        view.setVisibility(View.VISIBLE);
    }
}
