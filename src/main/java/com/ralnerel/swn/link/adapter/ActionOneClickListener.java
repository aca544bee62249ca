/*
 * Forwards a tap on a swipe row's first action icon to the adapter as slot 1. It uses the row's
 * position at the moment of the tap.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class ActionOneClickListener implements View.OnClickListener {
    final TouchAreasRecyclerAdapter adapter;
    final SwipeViewHolder holder;

    ActionOneClickListener(TouchAreasRecyclerAdapter adapter, SwipeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns -1 while the row has no current adapter position, so such
        // taps are dropped rather than sent with an invalid index.
        if(position != -1) {
            adapter.sendButtonClick(position, 1);
        }
    }
}
