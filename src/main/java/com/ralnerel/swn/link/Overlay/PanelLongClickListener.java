/*
 * Long-click listener that consumes the long click only when the given OverlayView's
 * canHandleLongClick returns true; it takes no action itself.
 */
package com.ralnerel.swn.link.Overlay;

import android.view.View;

class PanelLongClickListener implements View.OnLongClickListener
{
    final OverlayView panel;

    PanelLongClickListener(OverlayView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onLongClick(View v) {
        return panel.canHandleLongClick();
    }
}
