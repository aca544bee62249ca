/*
 * Forwards a tap on a contact row to the adapter's dialog as a row index. The index is read from
 * the holder at click time, so reused holders report their current row.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppIconClickListener2 implements View.OnClickListener {
    final AppIconAdapter adapter;
    final AppViewHolder holder;

    AppIconClickListener2(AppIconAdapter adapter, AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();
        AppUtils.log(adapter.tag, "onClick position", pos);
        adapter.listener.selectContact(pos);
    }
}
