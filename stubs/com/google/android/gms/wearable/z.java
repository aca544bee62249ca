// Stand-in for Google Play services (z, the obfuscated Wearable entry point): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * a = DataApi, c = MessageApi, d = NodeApi, e = ChannelApi, l = Wearable.API.
 * Both devices run in this one process, so the link has a single node: PEER, "the other side".
 */
public final class z {
    public static final DataApi a = new DataApi();
    public static final MessageApi c = new MessageApi();
    public static final NodeApi d = new NodeApi();
    public static final ChannelApi e = new ChannelApi();
    public static final Api l = new Api("Wearable.API");

    /** Id of the one connected node; it is also the source node of every message received. */
    static final String PEER = "peer";

    private z() {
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
