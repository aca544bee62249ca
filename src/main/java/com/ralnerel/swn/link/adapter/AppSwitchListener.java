/*
 * Forwards a tap on an app row's switch to the LongPressAdapter's action listener, pairing the
 * holder's current adapter position with the checked state the switch shows after the tap.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;
import android.widget.Switch;

class AppSwitchListener implements View.OnClickListener {
    final AppViewHolder2 holder;
    final LongPressAdapter adapter;

    AppSwitchListener(LongPressAdapter adapter, AppViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Switch mySwitch = (Switch) v;
        int pass = holder.getAdapterPosition();
        adapter.actionListener.setNotifications(pass, mySwitch.isChecked());
    }
}
