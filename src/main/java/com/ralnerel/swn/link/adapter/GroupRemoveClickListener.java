/*
 * Sends SelectSmartGroupFragment a "removewidgetgroup" message with the tapped row's adapter
 * position, then logs that position. The adapter hides this icon with GONE when its parent is
 * SelectSmartGroupActivity, so taps only come from other parents.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

/**
 * Adds a click handling to the views in the {@link GroupViewHolder}
 */
class GroupRemoveClickListener implements View.OnClickListener {

    final SmartGroupsRecyclerAdapter adapter;
    final GroupViewHolder holder;

    GroupRemoveClickListener(SmartGroupsRecyclerAdapter adapter, GroupViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        int position = holder.getAdapterPosition();
        AppUtils.sendMessage(adapter.context, "SelectSmartGroupFragment", "Message", "removewidgetgroup","position", String.valueOf(position));
        AppUtils.contextLogNumber(adapter.context, adapter.logTag, "position", position);
    }
}
