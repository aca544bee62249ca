/*
 * Passes the switch's state after a user tap, together with the row's current position, to the
 * fragment's updateSpeakerFlag. As a click listener it reacts only to taps, not to setChecked
 * calls made during binding.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;
import android.widget.Switch;

class AppSettingsSwitchListener implements View.OnClickListener {
    final AppSettingsAdapter2 adapter;
    final AppSettingsViewHolder2 holder;

    AppSettingsSwitchListener(AppSettingsAdapter2 adapter, AppSettingsViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Switch enabledSwitch = (Switch) view;
        int pos = holder.getAdapterPosition();
        adapter.settingsListener.updateSpeakerFlag(pos, enabledSwitch.isChecked());
    }
}
