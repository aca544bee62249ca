package com.ralnerel.swn.link.adapter;

import android.graphics.Color;
import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swn.link.item.SwipeArea;

import static com.ralnerel.swn.smartwearnotification.AppUtils.sendMessage;

class EnableSwitchListener implements View.OnClickListener {
    final SwipeViewHolder holder;
    final TouchAreasRecyclerAdapter fragment;

    EnableSwitchListener(TouchAreasRecyclerAdapter fragment, SwipeViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This listener must be attached only to a SwitchButton, or the cast throws
        // ClassCastException.
        SwitchButton mySwitch = (SwitchButton) v;

        // The switch has already turned when its click arrives: it sends the state now shown
        String enabledBool = "1";
        if (!mySwitch.isChecked()) {
            enabledBool = "0";
        }
        int pass = holder.getAdapterPosition();
        if (pass != -1) {
            // Every element of items is assumed to be a SwipeArea; any other type throws
            // ClassCastException here.
            SwipeArea touchArea = (SwipeArea) fragment.items.get(pass);
            sendMessage(fragment.context, "SetSwipeAreaFragment", "Message", "enables", "position", String.valueOf(pass), "isenabled", enabledBool);

            // An item whose state the switch changed takes it locally, with the gray backgrounds
            // of the selected row.
            if (touchArea.isEnabled() != mySwitch.isChecked()) {
                holder.background1.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder.background2.setBackgroundColor(Color.parseColor("#DDDDDD"));
                holder.background3.setBackgroundColor(Color.parseColor("#DDDDDD"));
                ((SwipeArea) fragment.items.get(pass)).setEnabled(mySwitch.isChecked());
            }
        }
    }
}
