package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.w;
import com.google.android.gms.common.api.x;
import com.google.android.gms.wearable.r;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class PeerSendResultCallback implements x {
    final PeerSendRunnable runnerTask ;

    PeerSendResultCallback(PeerSendRunnable outerTask) {
        this.runnerTask = outerTask;
    }

    @Override
    public void a(w result) {
        onSendResult((r) result);
    }
    // Logs the status of the sent message
    public void onSendResult(r sendMessageResult) {
        AppUtils.logContext(SendMessageService.appContext,SendMessageService.logTag, "sendMessage2", sendMessageResult.a().toString());

        Status status = sendMessageResult.a();
        AppUtils.log(SendMessageService.logTag, "Status", status.toString());
        // Logs true when status.getStatusCode() is not 0. The result is only logged, and peerNode
        // is kept either way.
        AppUtils.logBool(SendMessageService.logTag, "!= WearableStatusCodes.SUCCESS", status.getStatusCode() != 0 );
    }
}
