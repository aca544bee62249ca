// Stand-in for Google Play services (Channel, a file channel to the other device): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * sendFile reads the file (a file: Uri) while the client is connected, and the other side's
 * listener services get the channel, on the main Looper (onChannelOpened). There receiveFile
 * writes what was sent to a file: Uri, and then the listener services are told that the input is
 * complete (onInputClosed, reason 0 = normal).
 */
public final class Channel {
    private final String nodeId;
    private final String path;
    /** On the receiving side: the bytes that were sent. */
    private final byte[] content;

    Channel(String nodeId, String path) {
        this(nodeId, path, null);
    }

    private Channel(String nodeId, String path, byte[] content) {
        this.nodeId = nodeId;
        this.path = path;
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    /** Status 8 (INTERNAL_ERROR) when the file can't be read. */
    public PendingResult<Status> sendFile(GoogleApiClient client, Uri uri) {
        Status status = Wearable.check(client, nodeId);
        if (status.isSuccess()) {
            try {
                final Channel received = new Channel(Wearable.PEER, path, Files.readAllBytes(new File(uri.getPath()).toPath()));
                final Context context = client.getContext();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        WearableListenerService.channelOpened(context, received);
                    }
                });
            } catch (IOException e) {
                status = new Status(8);
            }
        }
        return new PendingResult<Status>(status);
    }

    /** receiveFile(): append is not supported. Status 8 (INTERNAL_ERROR) when the file can't be written. */
    public PendingResult<Status> receiveFile(GoogleApiClient client, Uri uri, boolean append) {
        Status status = Wearable.check(client, null);
        if (status.isSuccess()) {
            try (OutputStream out = new FileOutputStream(new File(uri.getPath()))) {
                out.write(content);
                final Context context = client.getContext();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        WearableListenerService.inputClosed(context, Channel.this);
                    }
                });
            } catch (IOException e) {
                status = new Status(8);
            }
        }
        return new PendingResult<Status>(status);
    }

    @Override
    public String toString() {
        return "Channel{node=" + nodeId + ", path=" + path + "}";
    }
}
