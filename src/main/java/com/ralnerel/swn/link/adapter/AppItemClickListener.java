/*
 * Forwards a tap on a whole row to the fragment's onRowClick with the row position.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppItemClickListener implements View.OnClickListener {
    final AppSettingsViewHolder holder;
    final AppSettingsAdapter adapter;

    AppItemClickListener(final AppSettingsAdapter adapter, final AppSettingsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time rather than stored at bind time, so a recycled holder reports the
        // item it currently shows.
        int position = holder.getAdapterPosition();
        AppUtils.log(adapter.logTag, "onClick position", position);
        adapter.actionListener.onRowClick(position);
    }
}
