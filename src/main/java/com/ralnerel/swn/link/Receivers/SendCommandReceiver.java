/*
 * Passes local "SendMessageService" broadcasts on to the service. A non-empty "sbox" extra is
 * first given to a new PairList. The "Message" extra then picks a command: "Send" forwards the
 * "Data" extra to sendMessage, while the other two commands put a data item.
 */
package com.ralnerel.swn.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swn.link.item.PairList;
import com.ralnerel.swn.smartwearnotification.AppUtils;

// Handles the local "SendMessageService" broadcasts and acts on their "Message" command
class SendCommandReceiver extends BroadcastReceiver {
    final SendMessageService service ;
    SendCommandReceiver(SendMessageService outerService) {
        this.service = outerService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry "Message", because equals is called on it. Unknown commands do
        // nothing.
        String Command = intent.getStringExtra("Message");
        String sbox = intent.getStringExtra("sbox");
        if ( AppUtils.isNotEmpty(sbox) ) {
            new PairList(sbox);
        }

        if (Command.equals("Send")) {
            String dataToSend = intent.getStringExtra("Data");
            // Logs at most the first 10 characters: "abc" is logged whole, and a longer string is
            // cut at 10. "Data" must be present.
            AppUtils.logContext(context, SendMessageService.logTag, "Send", dataToSend.substring(0, Math.min(10, dataToSend.length())));
            SendMessageService.sendMessage(dataToSend);
        } else if (Command.equals("testimage")) {
            service.sendTestImage();
        } else if (Command.equals("sendWebPage")) {
            service.sendWebPage();
        }
    }
}
