package com.ralnerel.swn.link.adapter;

import android.view.View;

import static com.ralnerel.swn.smartwearnotification.AppUtils.logEvent;

class ItemClickListener implements View.OnClickListener {
    final AppViewHolder2 holder;
    final LongPressAdapter adapter;

    ItemClickListener(LongPressAdapter adapter, AppViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int pass = holder.getAdapterPosition();
        logEvent(adapter.logTag, "onClick position", pass);
        // Unlike the swipe listeners, there is no -1 check, so whatever getAdapterPosition()
        // returns is logged and passed on.
        adapter.actionListener.onAppClick(pass);
    }
}
