/*
 * Opens an item for editing: takes the tapped row's reference string from the adapter's items by
 * adapter position and sends it as ref to PhoneActivity, with the adapter's editAction as the
 * message.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import static com.ralnerel.swn.smartwearnotification.AppUtils.sendMessage;

class WidgetGroupClickListener implements View.OnClickListener {
    final WidgetGroupViewHolder holder;
    final WidgetGroupsAdapter adapter;

    WidgetGroupClickListener(WidgetGroupsAdapter adapter, WidgetGroupViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pass = holder.getAdapterPosition();
        String ref = (String) adapter.items.get(pass);
        sendMessage(adapter.context, "PhoneActivity", "Message", adapter.editAction, "ref", ref);
    }
}
