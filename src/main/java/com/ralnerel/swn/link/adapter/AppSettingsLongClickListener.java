/*
 * Reports a long press on a settings row to the fragment's onItemLongClick with its current
 * position. Returning true consumes the press, so the row's click listener does not also fire.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class AppSettingsLongClickListener implements View.OnLongClickListener {
    final AppSettingsAdapter2 adapter;
    final AppSettingsViewHolder2 holder;

    AppSettingsLongClickListener(AppSettingsAdapter2 adapter, AppSettingsViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        int pos = this.holder.getAdapterPosition();
        this.adapter.settingsListener.onItemLongClick(pos);
        return true;
    }
}
