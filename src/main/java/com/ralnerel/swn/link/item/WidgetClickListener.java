/*
 * Click handler that passes the tap to the widget's handleClick and then sets the
 * CloseOneWidgetView flag to false through AppUtils.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class WidgetClickListener implements View.OnClickListener {
    final WidgetItem widget;
    final Context context;

    WidgetClickListener(WidgetItem widget, Context context) {
        this.widget = widget;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        widget.handleClick(context);
        // The flag is written after handleClick returns, so it is false once this handler
        // finishes.
        AppUtils.setFlag("CloseOneWidgetView", false);

    }
}
