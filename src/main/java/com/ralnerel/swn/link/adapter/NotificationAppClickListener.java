/*
 * Handles taps on a notification history row by logging the holder's current adapter position and
 * passing it to the dialog's showItemDialog callback; NotificationAppAdapter attaches one instance
 * per holder.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class NotificationAppClickListener implements View.OnClickListener {
    final NotificationAppAdapter adapter;
    final NotificationViewHolder holder;

    NotificationAppClickListener(NotificationAppAdapter adapter, NotificationViewHolder holder) {
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        int position=holder.getAdapterPosition();
        AppUtils.logInt(adapter.logTag, "onClick position", position);
        adapter.listener.showItemDialog(position);

    }
}
