/*
 * Reports a row's enabled switch state to the fragment's setItemEnabled, keyed by the row
 * position.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;
import android.widget.Switch;

class EnabledSwitchListener implements View.OnClickListener {
    final AppSettingsViewHolder holder;
    final AppSettingsAdapter adapter;

    EnabledSwitchListener(final AppSettingsAdapter adapter, final AppSettingsViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Switch setting = ((Switch) v);
        int position = holder.getAdapterPosition();
        // A Switch toggles itself before its click listener runs, so isChecked is already the new
        // state.
        adapter.actionListener.setItemEnabled(position, setting.isChecked());
    }

}
