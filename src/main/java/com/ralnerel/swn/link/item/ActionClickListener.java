/*
 * Forwards each click on its view to WidgetItem.handleClick, passing the context and tag that were
 * fixed when the listener was built.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final Context context;
    final String tag;
    final WidgetItem widgetItem;

    ActionClickListener(WidgetItem widgetItem, Context context, String str) {
        this.widgetItem = widgetItem;
        this.context = context;
        this.tag = str;
    }

    @Override
    public void onClick(View v) {
        this.widgetItem.handleClick(this.context, this.tag);
    }
}
