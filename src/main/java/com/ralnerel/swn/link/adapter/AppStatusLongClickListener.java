/*
 * Reports a long press on a call-settings row to the fragment's onItemLongClick with its current
 * position. Returning true consumes the press, so the click listener does not also fire.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class AppStatusLongClickListener implements View.OnLongClickListener {
    final AppStatusAdapter adapter;
    final AppStatusViewHolder holder;

    AppStatusLongClickListener(AppStatusAdapter adapter, AppStatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        int pos = this.holder.getAdapterPosition();
        this.adapter.statusListener.onItemLongClick(pos);
        return true;
    }
}
