/*
 * Like the plain play listener, but it forwards a press to WidgetItem.handleTouch only while the
 * widget is not locked. It returns false so the touch stays unconsumed.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class TogglePlayTouchListener implements View.OnTouchListener {
    final Context context;
    final String filename;
    final WidgetItem widgetItem;

    TogglePlayTouchListener(WidgetItem widgetItem, Context context, String str) {
        this.widgetItem = widgetItem;
        this.context = context;
        this.filename = str;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Because the non-short-circuit & is used, isLocked is called for every touch event, not
        // only for ACTION_DOWN (0).
        if ((event.getAction() == 0) & !this.widgetItem.isLocked().booleanValue()) {
            this.widgetItem.handleTouch(this.context, this.filename);
        }
        return false;
    }
}
