/*
 * Receives the sound chosen in NotifItem's sound dialog, stores it, which also clears any text to
 * speech, and broadcasts "updateall" under the item's group name.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.link.dialogs.SoundSelectedListener;
import com.ralnerel.swn.smartwearnotification.AppUtils;

 class SoundPickCallback implements SoundSelectedListener {
    final NotifItem notifItem;

    SoundPickCallback(NotifItem notifItem) {
        this.notifItem = notifItem;
    }

    @Override
    public void onSoundSelected(String ringName) {
        this.notifItem.setNotifSound(ringName);
        AppUtils.sendUpdate(this.notifItem.groupName, "updateall");
    }
}
