/*
 * Dialog button listener that takes no action on click, leaving the dialog's own button behaviour
 * as the only effect.
 */
package com.ralnerel.swn.link.item;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final WidgetItem widgetItem;

    NoOpClickListener(WidgetItem widgetItem) {
        this.widgetItem = widgetItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
