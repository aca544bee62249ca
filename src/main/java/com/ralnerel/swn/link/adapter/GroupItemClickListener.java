/*
 * Handles a tap on a group row by reading the PageSet at the holder's adapter position. It then
 * sends a message chosen by the adapter's parentName.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.smartwearnotification.AppUtils;

/**
 * Adds a click handling to the row views in the {@link GroupViewHolder}
 */
class GroupItemClickListener implements View.OnClickListener {

    final SmartGroupsRecyclerAdapter adapter;
    final GroupViewHolder holder;

    GroupItemClickListener(SmartGroupsRecyclerAdapter adapter, GroupViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        int position = holder.getAdapterPosition();
        // Every item must be a PageSet, or this cast throws ClassCastException.
        PageSet group = (PageSet)adapter.items.get(position);
        AppUtils.logText(adapter.logTag, "sparent", adapter.parentName);
        // A SelectSmartGroupActivity parent gets a "select" message with the position. A
        // SelectSmartGroupFragment parent makes PhoneActivity receive a SetSmartGroupFragment
        // message with the group's ref. Any other parent name sends nothing.
        switch(adapter.parentName) {
            case("SelectSmartGroupActivity"):
                AppUtils.sendMessage(adapter.context, "SelectSmartGroupActivity","Message", "select", "position", String.valueOf(position));
                break;
            case("SelectSmartGroupFragment"):
                AppUtils.sendMessage(adapter.context, "PhoneActivity","Message", "SetSmartGroupFragment", "ref", group.getRef());
                break;
            default:
        }

    }
}
