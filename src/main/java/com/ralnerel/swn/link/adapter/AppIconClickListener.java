/*
 * Forwards a tap on a row's icon to the fragment's onRowLongClick, passing the row position.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppIconClickListener implements View.OnClickListener {
    final AppSettingsViewHolder holder;
    final AppSettingsAdapter adapter;

    AppIconClickListener(final AppSettingsAdapter adapter, final AppSettingsViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so it follows the row after recycling; RecyclerView gives
        // NO_POSITION (-1) when unknown, and that value is passed on as is.
        int position = holder.getAdapterPosition();
        AppUtils.log(adapter.logTag, "onClick position", position);
        adapter.actionListener.onRowLongClick(position);
    }
}
