package com.ralnerel.swn.link.adapter;

import android.view.View;

import static com.ralnerel.swn.smartwearnotification.AppUtils.logEvent;

class ItemSelectListener implements View.OnClickListener {
    final AppViewHolder2 holder;
    final LongPressAdapter adapter;

    ItemSelectListener(LongPressAdapter adapter, AppViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This behaves like ItemClickListener: there is no -1 check, and the value from
        // getAdapterPosition() is logged and passed on.
        int pass = holder.getAdapterPosition();
        logEvent(adapter.logTag, "onClick position", pass);
        adapter.actionListener.onAppClick(pass);
    }
}
