package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.google.android.gms.wearable.r;
import com.google.android.gms.wearable.Node;
import com.ralnerel.swn.smartwearnotification.AppUtils;

/**
 * Stores its node as peerNode whatever the result status. From then on SendMessageTask sends to
 * that one node.
 */
class StartNodeCallback implements x {
    final SendStartTask outerTask ;
    final Node node;

    StartNodeCallback(SendStartTask outerTask, Node node) {
        this.outerTask = outerTask;
        this.node = node;
    }

    @Override
    public void a(w result) {
        onNodeConnected((r) result);
    }
    public void onNodeConnected(r nodes) {
        AppUtils.logContext(SendMessageService.appContext, SendMessageService.logTag, "connectDevice", "Our callback is done.");
        SendMessageService.peerNode = node;
    }

}
