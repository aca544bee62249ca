/*
 * Handles taps on a whole sound row by passing the holder's current adapter position to the
 * dialog's onSoundClicked callback.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

class NotifSoundClickListener implements View.OnClickListener {
    final NotifSoundsAdapter adapter;
    final FaceViewHolder holder;



    NotifSoundClickListener(NotifSoundsAdapter adapter, FaceViewHolder holder) {
        this.adapter=adapter;
        this.holder=holder;

    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.listener.onSoundClicked(position);


    }
}
