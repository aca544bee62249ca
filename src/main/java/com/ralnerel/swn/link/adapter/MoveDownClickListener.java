/*
 * Sends SetSwipeAreaFragment a "movedown" message tagged with the id of the SwipeArea held here.
 * bindArea replaces the listener on every bind, so the id matches the row.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class MoveDownClickListener implements View.OnClickListener {
    final TouchAreasRecyclerAdapter adapter;
    final SwipeArea area;

    MoveDownClickListener(TouchAreasRecyclerAdapter adapter, SwipeArea area) {
        this.adapter = adapter;
        this.area = area;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.sendMessage(adapter.context, "SetSwipeAreaFragment", "Message", "movedown", "tag", area.getId());
    }
}
