package com.ralnerel.swn.link.Overlay;

import android.view.View;

/**
 * A touch on an area's window opens the area's widgets.
 */
class TouchAreaClickListener implements View.OnClickListener {

    final TouchAreaView areaView;

    TouchAreaClickListener(TouchAreaView areaView) {
        this.areaView = areaView;
    }

    @Override
    public void onClick(View v) {
        areaView.onTouched();
    }
}
