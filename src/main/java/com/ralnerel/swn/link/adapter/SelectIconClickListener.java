/*
 * Reports a tap on an icon group row. The holder's current adapter position is converted to text
 * and sent with AppUtils.sendMessage, together with the fixed strings shown, using the adapter's
 * shared context.
 */
package com.ralnerel.swn.link.adapter;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SelectIconClickListener implements View.OnClickListener {
    final SelectIconAdapter adapter;
    final SelectIconViewHolder holder;

    SelectIconClickListener(SelectIconAdapter adapter, SelectIconViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        int position = this.holder.getAdapterPosition();
        AppUtils.sendMessage(adapter.appContext, "SelectIconActivity", "Message", "selectgroup", "position", String.valueOf(position));
    }
}
