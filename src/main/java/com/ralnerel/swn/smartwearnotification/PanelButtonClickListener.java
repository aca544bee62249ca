/*
 * On click, saves the fragment's panel set first and only then makes the given image view visible,
 * so the view appears only after savePanelSet returns.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.ImageView;

class PanelButtonClickListener implements View.OnClickListener {
    final SetPieFragment host;
    final ImageView imageView;

    PanelButtonClickListener(SetPieFragment fragment, ImageView icon) {
        host = fragment;
        imageView = icon;
    }

    @Override
    public void onClick(View view) {
        host.savePanelSet();
        imageView.setVisibility(View.VISIBLE);
    }
}
