/*
 * The area and help listeners in this package fix their position when created. This listener
 * instead keeps the view holder and asks it for the position on each click, then logs that
 * position before passing it on.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

/**
 * Forwards a click to the owner's actionListener with a position from
 * viewHolder.getAdapterPosition().
 */
class PositionClickListener implements View.OnClickListener {
    final LongPressAdapter owner;
    final AppViewHolder2 viewHolder;

    PositionClickListener(LongPressAdapter owner, AppViewHolder2 viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // The position is read when the click happens, not when the listener is made.
        int position = viewHolder.getAdapterPosition();
        AppUtils.logInt(owner.logTag, "onClick position", position);
        owner.actionListener.onAppClick(position);
    }
}
