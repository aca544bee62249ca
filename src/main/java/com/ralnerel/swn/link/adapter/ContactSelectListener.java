/*
 * Handles taps on a whole contact row by logging the holder's current adapter position and passing
 * it to the dialog's onItemClick callback; ContactsAdapter attaches one instance per holder in
 * onCreateViewHolder.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class ContactSelectListener implements View.OnClickListener {
    final ContactsAdapter adapter;
    final ContactViewHolder holder;

    ContactSelectListener(ContactsAdapter adapter, ContactViewHolder holder) {
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        int position=holder.getAdapterPosition();
        AppUtils.logInt(adapter.logTag, "onClick position", position);
        adapter.listener.onItemClick(position);

    }
}
