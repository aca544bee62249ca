/*
 * When a row's swipe layout finishes opening, marks the SwipeArea at that position as selected. It
 * sends SetSwipeAreaFragment a "swiped" message with the position and area id, and greys the row's
 * three backgrounds. The stored selected flag stops repeat messages for the same area, and
 * bindArea reads it to keep the grey after recycling.
 */
package com.ralnerel.swn.link.adapter;

import android.graphics.Color;

import com.daimajia.swipe.SwipeLayout;
import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.smartwearnotification.AppUtils;

/**
 * Only onOpen acts; onStartOpen is left empty.
 */
class SwipeAreaListener extends com.daimajia.swipe.SimpleSwipeListener {

    final TouchAreasRecyclerAdapter adapter;
    final SwipeViewHolder holder;

    SwipeAreaListener(TouchAreasRecyclerAdapter adapter, SwipeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {

    }

    @Override
    public void onOpen(SwipeLayout layout) {
        int position = holder.getAdapterPosition();
        // -1 means the holder has no adapter position, so the open is ignored.
        if(position != -1) {
            AppUtils.contextLogNumber(adapter.context, adapter.logTag, "position",position);
            SwipeArea area = (SwipeArea) adapter.items.get(position);
            // An already selected area skips both the message and the recolouring, so opening it
            // twice sends one message.
            if (!area.isSelected()) {
                AppUtils.sendMessage(adapter.context, "SetSwipeAreaFragment", "Message", "swiped", "position", String.valueOf(position), "tag", area.getId());

                holder.background1.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder.background2.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder.background3.setBackgroundColor(Color.parseColor("#DDDDDD"));

                ((SwipeArea) adapter.items.get(position)).setSelected(true);
            }
        }
    }
}
