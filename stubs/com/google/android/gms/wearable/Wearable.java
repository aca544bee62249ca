// Stand-in for Google Play services (Wearable, the entry point): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/** Both devices run in this one process, so the link has a single node: PEER, "the other side". */
public final class Wearable {
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();
    public static final ChannelApi ChannelApi = new ChannelApi();
    public static final Api API = new Api("Wearable.API");

    /** Id of the one connected node; it is also the source node of every message received. */
    static final String PEER = "peer";

    private Wearable() {
    }

    /** Outcome of a call through client to nodeId (null: no target node). A null client throws. */
    static Status check(GoogleApiClient client, String nodeId) {
        if (!client.isConnected()) {
            return new Status(17);
        }
        if (nodeId != null && !PEER.equals(nodeId)) {
            return new Status(4000);
        }
        return new Status(0);
    }
}
