/*
 * Result callback for a wearable send. onResult is empty, so success or failure of the send is
 * ignored.
 */
package com.ralnerel.swn.smartwearnotification;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;

class SendResultCallback implements ResultCallback<MessageApi.SendMessageResult>
{
    final MessageSendTask task;

    SendResultCallback(MessageSendTask task)
    {
        this.task = task;
    }

    @Override // com.google.android.gms.common.api.ResultCallback
    public void onResult(MessageApi.SendMessageResult result)
    {
    }
}
