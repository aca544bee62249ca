package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * The page-set editor's colour button: opens the colour wheel for the background.
 */
class ColorClickListener implements View.OnClickListener {
    final SetPieFragment host;

    ColorClickListener(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.pickBackgroundColor();
    }
}
