/*
 * Handles taps on a contact row's delete icon. It logs the holder's current adapter position under
 * the adapter's log tag and passes it to the dialog's selectItem callback.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class ContactRemoveListener implements View.OnClickListener {
    final ContactsAdapter adapter;
    final ContactViewHolder holder;

    ContactRemoveListener(ContactsAdapter adapter, ContactViewHolder holder) {
        this.adapter=adapter;
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        int position=holder.getAdapterPosition();
        AppUtils.logInt(adapter.logTag, "onClick position", position);
        adapter.listener.selectItem(position);
    }
}
