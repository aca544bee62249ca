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
        List<Node> nodes = Wearable.check(client, null).isSuccess()
                ? Collections.singletonList(new Node(Wearable.PEER))
                : Collections.<Node>emptyList();
        return new com.google.android.gms.common.api.t(new Nodes(nodes));
    }

    private static final class Nodes implements v {
        private final List<Node> nodes;

        Nodes(List<Node> nodes) {
            this.nodes = nodes;
        }

        @Override
        public List<Node> b() {
            return nodes;
        }
    }
}
