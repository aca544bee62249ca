/*
 * Sends a tap on a whole trigger row to the fragment held as TriggersAdapter's listener, logging
 * the holder's adapter position under the adapter's log tag before calling onItemClick with it.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import static com.ralnerel.swn.smartwearnotification.AppUtils.logEvent;

class TriggerClickListener implements View.OnClickListener {
    final TriggerViewHolder holder;
    final TriggersAdapter adapter;

    TriggerClickListener(TriggersAdapter adapter, TriggerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // There is no -1 check here; the value from getAdapterPosition() goes straight to
        // onItemClick.
        int pass = holder.getAdapterPosition();
        logEvent(adapter.logTag, "onClick position", pass);
        adapter.listener.onItemClick(pass);
    }
}
