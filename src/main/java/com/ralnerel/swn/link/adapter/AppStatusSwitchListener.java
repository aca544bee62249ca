/*
 * Passes the switch's state after a user tap, with the row's current position, to the fragment's
 * updateSpeakerFlag. It reacts only to taps, not to setChecked calls made while binding.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;
import android.widget.Switch;

class AppStatusSwitchListener implements View.OnClickListener {
    final AppStatusAdapter adapter;
    final AppStatusViewHolder holder;

    AppStatusSwitchListener(AppStatusAdapter adapter, AppStatusViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Switch enabledSwitch = (Switch) view;
        int pos = holder.getAdapterPosition();
        adapter.statusListener.updateSpeakerFlag(pos, enabledSwitch.isChecked());
    }
}
