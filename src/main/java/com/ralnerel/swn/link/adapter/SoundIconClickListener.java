/*
 * Reaches the holder and adapter through the AppSoundItemClickListener that installed it; a tap on
 * the sound icon calls the fragment's onRowClick with the row position.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SoundIconClickListener implements View.OnClickListener {
    final AppSoundItemClickListener parentListener;

    SoundIconClickListener(AppSoundItemClickListener parentListener){
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        // Read at click time from the shared holder, so the position follows the row as it is
        // rebound.
        int position = parentListener.holder.getAdapterPosition();
        AppUtils.log(parentListener.adapter.logTag, "onClick position", position);
        parentListener.adapter.actionListener.onRowClick(position);;

    }
}
