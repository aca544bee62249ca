/*
 * Long-click listener that asks its OverlayView whether it handles long clicks, and reports the
 * click as consumed exactly when the view says it does.
 */
package com.ralnerel.swn.link.Overlay;

import android.view.View;

class OverlayLongClickListener implements View.OnLongClickListener {

    final OverlayView overlayView;

    OverlayLongClickListener(OverlayView overlayView) {
        this.overlayView = overlayView;
    }

    @Override
    public boolean onLongClick(View v) {

        return overlayView.canHandleLongClick();
    }
}
