/*
 * Runs WidgetItem.handleTouch with the stored filename when a touch goes down on the view.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class PlayTouchListener implements View.OnTouchListener {
    final Context context;
    final String filename;
    final WidgetItem widgetItem;

    PlayTouchListener(WidgetItem widgetItem, Context context, String str) {
        this.widgetItem = widgetItem;
        this.context = context;
        this.filename = str;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN, so the handler runs once per press.
        if (event.getAction() == 0) {
            this.widgetItem.handleTouch(this.context, this.filename);
        }
        // Returning false leaves the event unconsumed, so other listeners on the view still
        // receive it.
        return false;
    }
}
