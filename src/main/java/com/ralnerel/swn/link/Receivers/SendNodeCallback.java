/*
 * Result callback for one node's message from SendMessageTask. It logs and records that node as
 * SendMessageService.peerNode whatever the status. Later sends then go only to that node, through
 * PeerSendRunnable.
 */
package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class SendNodeCallback implements ResultCallback<Result> {
    final SendMessageTask outerTask ;
    final Node node;

    SendNodeCallback(SendMessageTask outerTask, Node node) {
        this.outerTask = outerTask;
        this.node = node;
    }

    @Override
    public void onResult(Result result) {
        onNodeConnected((MessageApi.SendMessageResult) result);
    }
    public void onNodeConnected(MessageApi.SendMessageResult sendMessageResult) {
        AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "connectDevice", "sendMessage2 callback is done.");
        SendMessageService.peerNode = node;
    }

}
