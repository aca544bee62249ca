/*
 * Sends a tap on a whole call-settings row to the fragment's onItemClick with the row's adapter
 * position. The position is looked up at tap time, so a recycled holder reports its current row.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppStatusItemClickListener implements View.OnClickListener {
    final AppStatusAdapter adapter;
    final AppStatusViewHolder holder;

    AppStatusItemClickListener(AppStatusAdapter adapter, AppStatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();
        AppUtils.log(adapter.tag, "onClick position", pos);
        adapter.statusListener.onItemClick(pos);
    }
}
