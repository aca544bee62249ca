/*
 * Plays the sound stored at the tapped row's current adapter position in the host adapter's sounds
 * list. It calls MyApp.playAssetSound with a flag of true.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.MyApp;

class FaceItemClickListener implements View.OnClickListener {
    final NotifSoundsAdapter host;
    final FaceViewHolder holder;

    FaceItemClickListener(NotifSoundsAdapter host, FaceViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        int position = holder.getAdapterPosition();
        MyApp.playAssetSound(host.sounds.get(position), Boolean.valueOf(true));
    }
}
