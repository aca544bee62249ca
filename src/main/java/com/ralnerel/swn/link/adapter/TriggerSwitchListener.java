/*
 * Reports a tap on a trigger row's enabled switch to the fragment's setItemState, with the
 * holder's adapter position and the checked state the switch shows after the tap.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;
import android.widget.Switch;

class TriggerSwitchListener implements View.OnClickListener {
    final TriggerViewHolder holder;
    final TriggersAdapter adapter;

    TriggerSwitchListener(TriggersAdapter adapter, TriggerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The cast holds because TriggersAdapter registers this listener on enabledSwitch, which
        // is a platform Switch.
        Switch mySwitch = (Switch) v;
        int pass = holder.getAdapterPosition();
        adapter.listener.setItemState(pass, mySwitch.isChecked());
    }
}
