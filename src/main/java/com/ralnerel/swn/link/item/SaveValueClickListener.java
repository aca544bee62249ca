/*
 * Handles the confirm button of a text-entry dialog by storing the typed value for the widget and
 * refreshing it.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SaveValueClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final EditText input;
    final String label;
    final WidgetItem widgetItem;

    SaveValueClickListener(WidgetItem widgetItem, EditText editText, Context context, String str) {
        this.widgetItem = widgetItem;
        this.input = editText;
        this.context = context;
        this.label = str;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The value is first persisted under the widget's prefKey, then set on the model, then
        // passed to update with the label, and finally shown in valueView.
        String val = this.input.getText().toString();
        AppUtils.saveValue(this.context, this.widgetItem.prefKey, "value", val);
        this.widgetItem.setValue(val);
        this.widgetItem.update(this.context, this.label);
        this.widgetItem.valueView.setText(val);
    }
}
