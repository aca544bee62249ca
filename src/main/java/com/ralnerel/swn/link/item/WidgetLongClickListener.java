/*
 * Long-press handler that marks the widget as long-pressed, shows its menu and sets the
 * CloseOneWidgetView flag to false.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class WidgetLongClickListener implements View.OnLongClickListener {
    final WidgetItem widget;
    final Context context;

    WidgetLongClickListener(WidgetItem widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View view) {
        widget.longPressed = true;

        widget.showMenu(context);
        AppUtils.setFlag("CloseOneWidgetView", false);

        // Returning true consumes the long press, so Android does not also deliver a regular click
        // afterwards.
        return true;
    }
}
