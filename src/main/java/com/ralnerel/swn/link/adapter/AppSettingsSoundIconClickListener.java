/*
 * Routes a tap on the sound icon to the same onItemClick as a row tap, so the fragment cannot tell
 * the two apart. The position is read at tap time.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppSettingsSoundIconClickListener implements View.OnClickListener {
    final AppSettingsAdapter2 adapter;
    final AppSettingsViewHolder2 holder;

    AppSettingsSoundIconClickListener(AppSettingsAdapter2 adapter, AppSettingsViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();
        AppUtils.log(adapter.tag, "onClick position", pos);
        adapter.settingsListener.onItemClick(pos);
    }
}
