// Stand-in for Google Play services (MessageApi, messages between the devices): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A message sent to the peer node is delivered, on the main Looper, with path and data unchanged,
 * to every listener added with addListener and to the WearableListenerService instances
 * (see WearableListenerService.deliver).
 */
public class MessageApi {

    /**
     * Unlike Play services, whose SendMessageResult also gives the request id of the sent message
     * through getRequestId(), this stub's result carries only a Status.
     */
    public interface SendMessageResult extends Result {
        Status getStatus();
    }

    public interface MessageListener {
        void onMessageReceived(MessageEvent event);
    }

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

    MessageApi() {
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        return new PendingResult<SendMessageResult>(send(client, nodeId, path, data));
    }

    public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) {
        Status status = Wearable.check(client, null);
        if (status.isSuccess()) {
            listeners.add(listener);
        }
        return new PendingResult<Status>(status);
    }

    public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) {
        listeners.remove(listener);
        return new PendingResult<Status>(new Status(0));
    }

    private Sent send(GoogleApiClient client, String nodeId, String path, byte[] data) {
        Status status = Wearable.check(client, nodeId);
        if (status.isSuccess()) {
            final Context context = client.getContext();
            final MessageEvent event = new MessageEvent(Wearable.PEER, path, data == null ? null : data.clone());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (MessageListener listener : listeners) {
                        listener.onMessageReceived(event);
                    }
                    WearableListenerService.deliver(context, event);
                }
            });
        }
        return new Sent(status);
    }

    private static final class Sent implements SendMessageResult {
        private final Status status;

        Sent(Status status) {
            this.status = status;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }
}
