/*
 * Long-press handler that reports the event as consumed only when the owning OverlayView says it
 * can handle long clicks.
 */
package com.ralnerel.swn.link.Overlay;

import android.view.View;

class PanelLongClickListener2 implements View.OnLongClickListener {

    final OverlayView owner;

    PanelLongClickListener2(OverlayView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        return owner.canHandleLongClick();
    }



}
