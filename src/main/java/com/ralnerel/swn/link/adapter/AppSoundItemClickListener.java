/*
 * Forwards a tap on a row's sound name to the fragment's onRowClick and then arms the row's sound
 * icon with a listener of its own.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppSoundItemClickListener implements View.OnClickListener {
    final AppSettingsViewHolder holder;
    final AppSettingsAdapter adapter;

    AppSoundItemClickListener(final AppSettingsAdapter adapter, final AppSettingsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        AppUtils.log(adapter.logTag, "onClick position", position);
        adapter.actionListener.onRowClick(position);
        // A new icon listener is attached on each click; AppSettingsAdapter sets none on the icon,
        // so in its rows the sound icon starts reacting only after the sound name has been tapped.
        holder.soundIcon.setOnClickListener(new SoundIconClickListener(this));
    }
}
