// Stand-in for Google Play services (NodeApi, the devices on the link): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.Collections;
import java.util.List;

public class NodeApi {

    public interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }

    NodeApi() {
    }

    /** The peer node while the client is connected, else none. */
    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        List<Node> nodes = Wearable.check(client, null).isSuccess()
                ? Collections.singletonList(new Node(Wearable.PEER))
                : Collections.<Node>emptyList();
        return new PendingResult<GetConnectedNodesResult>(new Nodes(nodes));
    }

    private static final class Nodes implements GetConnectedNodesResult {
        private final List<Node> nodes;

        Nodes(List<Node> nodes) {
            this.nodes = nodes;
        }

        @Override
        public List<Node> getNodes() {
            return nodes;
        }
    }
}
