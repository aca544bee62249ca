// Stand-in for Google Play services (NodeApi, the devices on the link): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.List;

public class NodeApi {
    NodeApi() {
    }

    /** getConnectedNodes(): the peer node while the client is connected, else none. */
    public com.google.android.gms.common.api.t a(GoogleApiClient client) {
        List<t> nodes = Wearable.check(client, null).isSuccess()
                ? Collections.singletonList(new t(Wearable.PEER))
                : Collections.<t>emptyList();
        return new com.google.android.gms.common.api.t(new Nodes(nodes));
    }

    private static final class Nodes implements v {
        private final List<t> nodes;

        Nodes(List<t> nodes) {
            this.nodes = nodes;
        }

        @Override
        public List<t> b() {
            return nodes;
        }
    }
}
