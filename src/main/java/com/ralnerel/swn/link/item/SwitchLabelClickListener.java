/*
 * Click handler that flips the widget's switch and then applies the label it was built with,
 * logging the widget state before and after the change.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SwitchLabelClickListener implements View.OnClickListener {
    final WidgetItem widget;
    final Context context;
    final String label;

    SwitchLabelClickListener(WidgetItem widget, Context context, String label) {
        this.widget = widget;
        this.context = context;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        AppUtils.logWithContext(context, widget.logTag, "switchlabel getx", widget.getState());
        // The new value is the inverse of what switchView shows now, and it is set before
        // applyLabel runs so the label is applied after the flip.
        widget.setSwitchState(!widget.switchView.isChecked());
        widget.applyLabel(context, label);
        AppUtils.logWithContext(context, widget.logTag, "switchlabel getx2", widget.getState());
    }
}
