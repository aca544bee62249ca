/*
 * Play handler for SpeechToTextDialog: builds a fresh MessageData from the current text, marks it
 * as audio with index -1, and sends it through AppUtils.sendMessage with false. init runs first so
 * the setters that follow are applied on top of it.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.link.item.MessageData;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class SendSpeechClickListener implements View.OnClickListener {
    final SpeechToTextDialog dialog;
    SendSpeechClickListener(SpeechToTextDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        MessageData messageData = new MessageData();
        messageData.init();
        messageData.setContent(dialog.messageEdit.getText().toString());
        messageData.setAudio(true);
        messageData.setIndex(-1);
        AppUtils.sendMessage(messageData, false);
    }
}
