package com.ralnerel.swn.link.Overlay;

import android.view.View;

/**
 * The OK button of an OverlayDialog closes it.
 */
class DialogCloseClickListener implements View.OnClickListener {

    final OverlayDialog dialog;

    DialogCloseClickListener(OverlayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.close();
    }
}
