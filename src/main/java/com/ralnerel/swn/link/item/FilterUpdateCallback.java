/*
 * RefreshListener that NotifItem.showTargetDialog hands to the edit dialog; on each change it
 * broadcasts "updateall" under the item's label.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.link.dialogs.RefreshListener;
import com.ralnerel.swn.smartwearnotification.AppUtils;

 class FilterUpdateCallback implements RefreshListener {
    final NotifItem notifItem;

    FilterUpdateCallback(NotifItem notifItem) {
        this.notifItem = notifItem;
    }

    @Override
    public void onChanged() {
        AppUtils.sendUpdate(this.notifItem.label, "updateall");
    }
}
