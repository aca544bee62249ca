/*
 * Receives the text entered in NotifItem's speech dialog and stores it as text to speech. A
 * non-empty text clears the sound, and the change is broadcast as "updateall" under the group
 * name.
 */
package com.ralnerel.swn.link.item;

import com.ralnerel.swn.link.dialogs.TextEntryListener;
import com.ralnerel.swn.smartwearnotification.AppUtils;

 class TextToSpeechCallback implements TextEntryListener {
    final NotifItem notifItem;

    TextToSpeechCallback(NotifItem notifItem) {
        this.notifItem = notifItem;
    }

    @Override
    public void onTextEntered(String text) {
        AppUtils.logText(this.notifItem.logTag, "TextToSpeechDialog name", text);
        this.notifItem.setTextToSpeech(text);
        AppUtils.sendUpdate(this.notifItem.groupName, "updateall");
    }
}
