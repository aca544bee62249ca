package com.ralnerel.swn.link.adapter;

import android.view.View;

class SwipeAction5Listener implements View.OnClickListener {
    final SwipeViewHolder holder;
    final TouchAreasRecyclerAdapter fragment;

    SwipeAction5Listener(TouchAreasRecyclerAdapter fragment, SwipeViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pass = holder.getAdapterPosition();
        // A result of -1 from getAdapterPosition() is ignored, so swipe action 5 is only
        // dispatched for other values.
        if (pass != -1) {
            fragment.sendButtonClick(pass, 5);
        }
    }
}
