/*
 * Sends the current SendMessageService.messageKey as a message path, with no payload, straight to
 * the remembered peerNode. It runs on the thread that SendMessageTask starts and hands the pending
 * result to PeerSendResultCallback.
 */
package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class PeerSendRunnable implements Runnable {

    final SendMessageTask outerTask ;

    PeerSendRunnable(SendMessageTask outerTask) {
        this.outerTask = outerTask;
    }

    @Override
    public void run() {
        AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "sendMessage3 5", "sendMessage3 5");
        // messageKey is read when this thread runs, not when the thread was created. A null
        // peerNode or apiClient throws here, and the exception is caught and logged, so nothing is
        // sent.
        try {
            PendingResult<MessageApi.SendMessageResult> pendingSend = Wearable.MessageApi.sendMessage(SendMessageService.apiClient, SendMessageService.peerNode.getId(), SendMessageService.messageKey, null);
            AppUtils.log(SendMessageService.logTag,"peerNode.getId()", SendMessageService.peerNode.getId());
            pendingSend.setResultCallback(new PeerSendResultCallback(this));
        } catch (NullPointerException e) {
            AppUtils.log(SendMessageService.logTag,"NullPointerException", e.toString());
        }
    }
}
