// Stand-in for Google Play services (ChannelApi, file channels to the other device): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public class ChannelApi {

    public interface OpenChannelResult extends Result {
        /** null when the channel could not be opened. */
        Channel getChannel();
    }

    ChannelApi() {
    }

    /** A Channel to the peer node, or none (null) for another node or an unconnected client. */
    public PendingResult<OpenChannelResult> openChannel(GoogleApiClient client, String nodeId, String path) {
        final Channel channel = Wearable.check(client, nodeId).isSuccess() ? new Channel(nodeId, path) : null;
        return new PendingResult<OpenChannelResult>(new OpenChannelResult() {
            @Override
            public Channel getChannel() {
                return channel;
            }
        });
    }
}
