/*
 * Handles taps on a sound row's watch play icon. It sends the raw entry from the adapter's sounds
 * list, not the cleaned display name, to the watch with the PlayAssetSoundForced command.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SoundPlayClickListener implements View.OnClickListener {
    final NotifSoundsAdapter adapter;
    final FaceViewHolder holder;

    SoundPlayClickListener(NotifSoundsAdapter adapter, FaceViewHolder holder) {
        this.adapter=adapter;
        this.holder=holder;

    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        AppUtils.sendToWatch("PlayAssetSoundForced", adapter.sounds.get(position));
    }
}
