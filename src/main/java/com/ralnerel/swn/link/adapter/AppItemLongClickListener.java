/*
 * Forwards a long press on a row to the fragment's onRowLongClick.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class AppItemLongClickListener implements View.OnLongClickListener {
    final AppSettingsViewHolder holder;
    final AppSettingsAdapter adapter;

    AppItemLongClickListener(final AppSettingsAdapter adapter, final AppSettingsViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.actionListener.onRowLongClick(position);
        // Returning true consumes the long press, so no normal click fires after it.
        return true;
    }
}
