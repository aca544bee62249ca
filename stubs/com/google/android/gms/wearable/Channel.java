// Stand-in for Google Play services (Channel, a file channel to the other device): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

/** sendFile is accepted while the client is connected; no receiver of channels exists in the app. */
public final class Channel {
    private final String nodeId;
    private final String path;

    Channel(String nodeId, String path) {
        this.nodeId = nodeId;
        this.path = path;
    }

    /** sendFile(). */
    public com.google.android.gms.common.api.t a(GoogleApiClient client, Uri uri) {
        return new com.google.android.gms.common.api.t(z.check(client, nodeId));
    }

    @Override
    public String toString() {
        return "Channel{node=" + nodeId + ", path=" + path + "}";
    }
}
