/*
 * Routes a tap on the sound icon to the same onItemClick as a row tap, so the fragment cannot tell
 * the two apart. The position is read when tapped.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppStatusSoundIconClickListener implements View.OnClickListener {
    final AppStatusAdapter adapter;
    final AppStatusViewHolder holder;

    AppStatusSoundIconClickListener(AppStatusAdapter adapter, AppStatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();
        AppUtils.log(adapter.tag, "onClick position", pos);
        adapter.statusListener.onItemClick(pos);
    }
}
