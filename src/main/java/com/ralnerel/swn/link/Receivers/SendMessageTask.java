/*
 * A background task that sends one string to the watch. If the string equals the last one stored,
 * it only logs. Otherwise it builds a path from the message and a counter, then either sends to
 * every connected node (when no peer is known yet) or hands off to PeerSendRunnable. Finally it
 * stores the message as the last sent.
 */
package com.ralnerel.swn.link.Receivers;

import android.os.AsyncTask;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.List;

final class SendMessageTask extends AsyncTask {

    final String message ;

    SendMessageTask(String message) {
        this.message = message;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deliverMessage((Void[]) params);
    }

    protected Void deliverMessage(Void... args) {
        if( AppUtils.getStoredString(AppUtils.lastSentKey()).equals(message))
        {
            AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "sendMessage2", "oldmessage");
        }else {
            // the path carries the message plus a counter running from 0 to 99
            SendMessageService.messageKey = message +"$"+ String.valueOf(SendMessageService.messageCounter);
            SendMessageService.messageCounter++;
            if (SendMessageService.messageCounter>99){
                SendMessageService.messageCounter = 0;
            }
            AppUtils.logContextBoolean(SendMessageService.appContext,SendMessageService.logTag, "sendMessage3  peerNode = null", (SendMessageService.peerNode == null));
            // With no known peer, every connected node gets the message. Each node's
            // SendNodeCallback then sets peerNode, so the last node to answer becomes the peer.
            if (SendMessageService.peerNode == null) {

                AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "sendMessage3 4", "sendMessage3 4");
                List nodes = Wearable.NodeApi.getConnectedNodes(SendMessageService.apiClient).await().getNodes();
                for (Node node : (List<Node>) nodes) {
                    PendingResult<MessageApi.SendMessageResult> pendingSend = Wearable.MessageApi.sendMessage(SendMessageService.apiClient, node.getId(), SendMessageService.messageKey, null);
                    pendingSend.setResultCallback(new SendNodeCallback(this, node));
                }
            } else {
                // PeerSendRunnable reads the static messageKey when it runs.
                Thread mythread = new Thread(new PeerSendRunnable(this));
                mythread.start();
            }
            // The message is stored as last sent before any result arrives, so an identical string
            // is skipped the next time whatever the outcome.
            AppUtils.putStoredString(SendMessageService.appContext,AppUtils.lastSentKey(),message);
        }

        return null;
    }
}
