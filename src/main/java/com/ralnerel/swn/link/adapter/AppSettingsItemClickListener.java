/*
 * Sends a tap on a whole settings row to the fragment's onItemClick with the row's adapter
 * position. The position is looked up when the tap happens, so a recycled holder reports the row
 * it shows now.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppSettingsItemClickListener implements View.OnClickListener {
    final AppSettingsAdapter2 adapter;
    final AppSettingsViewHolder2 holder;

    AppSettingsItemClickListener(AppSettingsAdapter2 adapter, AppSettingsViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();
        AppUtils.log(adapter.tag, "onClick position", pos);
        adapter.settingsListener.onItemClick(pos);
    }
}
