/*
 * Click handler that forwards a tap to the owning WidgetItem's openLabel, passing the context and
 * label fixed when the listener was built.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

class LabelClickListener implements View.OnClickListener {
    final WidgetItem widget;
    final Context context;
    final String label;

    LabelClickListener(WidgetItem widget, Context context, String label) {
        this.widget = widget;
        this.context = context;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        widget.openLabel(context, label);
    }
}
