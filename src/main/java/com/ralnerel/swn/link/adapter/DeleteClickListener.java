package com.ralnerel.swn.link.adapter;

import android.view.View;

import static com.ralnerel.swn.smartwearnotification.AppUtils.sendMessage;

class DeleteClickListener implements View.OnClickListener {
    final SwipeViewHolder holder;
    final TouchAreasRecyclerAdapter fragment;

    DeleteClickListener(TouchAreasRecyclerAdapter fragment, SwipeViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pass = holder.getAdapterPosition();
        // When getAdapterPosition() returns -1 no delete message is sent; otherwise the value goes
        // out as the "position" string.
        if (pass != -1) {
            sendMessage(fragment.context, "SetSwipeAreaFragment", "Message", "delete", "position", String.valueOf(pass));
        }
    }
}
