/*
 * CompletionListener that NotifItem.showTargetDialog hands to the call dialog; on completion it
 * broadcasts "updateall" under the item's label.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.link.dialogs.CompletionListener;
import com.ralnerel.swn.smartwearnotification.AppUtils;

 class ItemUpdateCallback implements CompletionListener {
    final NotifItem notifItem;

    ItemUpdateCallback(NotifItem notifItem) {
        this.notifItem = notifItem;
    }

    @Override
    public void onComplete() {
        AppUtils.sendUpdate(this.notifItem.label, "updateall");
    }
}
