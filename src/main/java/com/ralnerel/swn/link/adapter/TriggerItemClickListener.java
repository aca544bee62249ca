/*
 * Handles taps on a trigger row's sound name text: TriggersAdapter attaches it to soundName, and
 * it logs the adapter position and then calls the same onItemClick as a tap on the whole row.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import static com.ralnerel.swn.smartwearnotification.AppUtils.logEvent;

class TriggerItemClickListener implements View.OnClickListener {
    final TriggerViewHolder holder;
    final TriggersAdapter adapter;

    TriggerItemClickListener(TriggersAdapter adapter, TriggerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pass = holder.getAdapterPosition();
        logEvent(adapter.logTag, "onClick position", pass);
        adapter.listener.onItemClick(pass);
    }
}
