/*
 * On click, logs the event and sends a local message through AppUtils with SetSwipeAreaFragment,
 * Message and selectme, plus the owning area's id under tag.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SwipeAreaClickListener implements View.OnClickListener {
    final SwipeArea owner;
    final Context context;

    SwipeAreaClickListener(SwipeArea owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(View v) {
        AppUtils.logText(context, owner.tagName, "onClick", "onClick");
        AppUtils.sendLocal(context, "SetSwipeAreaFragment", "Message", "selectme", "tag", owner.id);
    }
}
