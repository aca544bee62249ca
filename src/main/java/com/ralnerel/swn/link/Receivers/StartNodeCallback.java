/*
 * Result callback for a "/start" message sent by SendStartTask. Whatever the status, it records
 * its node as SendMessageService.peerNode, which later SendMessageTask runs send to through
 * PeerSendRunnable.
 */
package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class StartNodeCallback implements ResultCallback<Result> {
    final SendStartTask outerTask ;
    final Node node;

    StartNodeCallback(SendStartTask outerTask, Node node) {
        this.outerTask = outerTask;
        this.node = node;
    }

    @Override
    public void onResult(Result result) {
        onNodeConnected((MessageApi.SendMessageResult) result);
    }
    public void onNodeConnected(MessageApi.SendMessageResult nodes) {
        AppUtils.logContext(SendMessageService.appContext, SendMessageService.logTag, "connectDevice", "Our callback is done.");
        SendMessageService.peerNode = node;
    }

}
