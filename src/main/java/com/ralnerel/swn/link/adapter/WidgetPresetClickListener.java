/*
 * Starts a new widget group from a preset: the tapped row's item string, found by adapter
 * position, is sent whole, title part included, as ref to PhoneActivity with the newwidgetgroup
 * message.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import static com.ralnerel.swn.smartwearnotification.AppUtils.sendMessage;

class WidgetPresetClickListener implements View.OnClickListener {
    final WidgetPresetViewHolder holder;
    final WidgetPresetsAdapter adapter;

    WidgetPresetClickListener(WidgetPresetsAdapter adapter, WidgetPresetViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pass = holder.getAdapterPosition();
        String ref = (String) adapter.items.get(pass);
        sendMessage(adapter.context, "PhoneActivity", "Message", "newwidgetgroup", "ref", ref);
    }
}
