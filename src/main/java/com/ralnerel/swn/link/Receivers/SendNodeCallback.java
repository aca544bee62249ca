package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.google.android.gms.wearable.r;
import com.google.android.gms.wearable.Node;
import com.ralnerel.swn.smartwearnotification.AppUtils;

/**
 * Stores its node as peerNode once the send result arrives, whatever its status.
 */
class SendNodeCallback implements x {
    final SendMessageTask outerTask ;
    final Node node;

    SendNodeCallback(SendMessageTask outerTask, Node node) {
        this.outerTask = outerTask;
        this.node = node;
    }

    @Override
    public void a(w result) {
        onNodeConnected((r) result);
    }
    public void onNodeConnected(r sendMessageResult) {
        AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "connectDevice", "sendMessage2 callback is done.");
        SendMessageService.peerNode = node;
    }

}
