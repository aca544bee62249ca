/*
 * Forwards long presses on a row to the adapter's actionListener with the holder's current
 * position. It returns true so the press is consumed and no ordinary click follows it.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class SoundLongClickListener implements View.OnLongClickListener {
    final LongPressAdapter adapter;
    final AppViewHolder2 holder;

    SoundLongClickListener(LongPressAdapter adapter, AppViewHolder2 holder) {
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public boolean onLongClick(View v) {
        int position=holder.getAdapterPosition();
        adapter.actionListener.onAppLongClick(position);
        return true;
    }
}
