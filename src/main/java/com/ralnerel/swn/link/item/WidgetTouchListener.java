/*
 * Touch handler that feeds each motion event to the widget's checkMovement and sets the
 * CloseOneWidgetView flag to false.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class WidgetTouchListener implements View.OnTouchListener {
    final WidgetItem widget;
    final Context context;

    WidgetTouchListener(WidgetItem widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        widget.checkMovement(context, event);
        AppUtils.setFlag("CloseOneWidgetView", false);

        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still run.
        return false;
    }
}
