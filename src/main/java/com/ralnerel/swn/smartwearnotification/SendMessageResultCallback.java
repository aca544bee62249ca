/*
 * Callback for a wearable message send. onResult casts the generic Result to
 * MessageApi.SendMessageResult and passes it to handleResult, whose body is empty, so results
 * arrive but nothing acts on them.
 */
package com.ralnerel.swn.smartwearnotification;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;

class SendMessageResultCallback implements ResultCallback {
    SendMessageResultCallback(SendMessageTask sendMessageTask) {
        task = sendMessageTask;
    }
    private final SendMessageTask task;
    @Override
    public void onResult(Result p1) {
        handleResult((MessageApi.SendMessageResult) p1);
    }

    public void handleResult(MessageApi.SendMessageResult c) {
    }
}
