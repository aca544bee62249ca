// Stand-in for Google Play services (ChannelApi, file channels to the other device): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

public class ChannelApi {
    ChannelApi() {
    }

    /** openChannel(): a Channel to the peer node, or none (null) for another node or an unconnected client. */
    public com.google.android.gms.common.api.t a(GoogleApiClient client, String nodeId, String path) {
        final Channel channel = Wearable.check(client, nodeId).isSuccess() ? new Channel(nodeId, path) : null;
        return new com.google.android.gms.common.api.t(new f() {
            @Override
            public Channel b() {
                return channel;
            }
        });
    }
}
