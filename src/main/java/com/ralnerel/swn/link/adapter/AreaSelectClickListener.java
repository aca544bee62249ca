/*
 * Sends SetSwipeAreaFragment a "select" message carrying a row position. The position is the one
 * given when the adapter built this listener, not the holder's live position.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class AreaSelectClickListener implements View.OnClickListener {
    final TouchAreasRecyclerAdapter adapter;
    /**
     * Copied in at bind time; bindArea creates a fresh listener on every bind, so it matches the
     * row shown.
     */
    final int position;

    AreaSelectClickListener(TouchAreasRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.sendMessage(adapter.context, "SetSwipeAreaFragment", "Message", "select", "position", String.valueOf(position));
    }
}
