package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class PeerSendResultCallback implements ResultCallback<Result> {
    final PeerSendRunnable runnerTask ;

    PeerSendResultCallback(PeerSendRunnable outerTask) {
        this.runnerTask = outerTask;
    }

    @Override
    public void onResult(Result result) {
        onSendResult((MessageApi.SendMessageResult) result);
    }
    // Logs the status of the sent message
    public void onSendResult(MessageApi.SendMessageResult sendMessageResult) {
        AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "sendMessage2", sendMessageResult.getStatus().toString());

        Status status = sendMessageResult.getStatus();
        AppUtils.log(SendMessageService.logTag, "Status", status.toString());
        // Logs true when status.getStatusCode() is not 0. The result is only logged, and peerNode
        // is kept either way.
        AppUtils.logBool(SendMessageService.logTag, "!= WearableStatusCodes.SUCCESS", status.getStatusCode() != 0 );
    }
}
