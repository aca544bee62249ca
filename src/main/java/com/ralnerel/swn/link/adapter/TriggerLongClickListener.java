/*
 * On a long press of a trigger row, passes the holder's adapter position to the fragment's
 * onItemLongClick.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class TriggerLongClickListener implements View.OnLongClickListener {
    final TriggerViewHolder holder;
    final TriggersAdapter adapter;

    TriggerLongClickListener(TriggersAdapter adapter, TriggerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int pass = holder.getAdapterPosition();
        adapter.listener.onItemLongClick(pass);
        // Returning true marks the long press as consumed.
        return true;
    }
}
