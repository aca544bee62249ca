/*
 * Click handler that inverts the widget's toggle state from toggleView's current checked value,
 * then applies the label given at construction.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final WidgetItem widget;
    final Context context;
    final String label;

    ToggleClickListener(WidgetItem widget, Context context, String label) {
        this.widget = widget;
        this.context = context;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        widget.setToggleState(!widget.toggleView.isChecked());
        widget.applyLabel(context, label);
    }
}
