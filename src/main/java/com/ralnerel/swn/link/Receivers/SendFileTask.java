/*
 * A background task that streams the file at uri to the first connected node, over a channel
 * opened at path. It uses the shared apiClient and nodeId from SendMessageService.
 */
package com.ralnerel.swn.link.Receivers;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

final class SendFileTask extends AsyncTask {
    final String path;
    final Uri uri ;
    SendFileTask(String myvar1,Uri myvar2){
        this.path = myvar1;
        this.uri = myvar2;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendFile((Void[]) params);
    }

    protected Void sendFile(Void... args) {
        // connect() is asynchronous, so right after the client is built, isConnected() may still
        // be false and this run sends nothing.
        if( SendMessageService.apiClient == null){
            SendMessageService.connectApiClient();
        }
        // Nothing is sent unless apiClient.isConnected() returns true.
        if (SendMessageService.apiClient.isConnected()) {
            // await() blocks, which is why this work runs in doInBackground.
            List nodes = Wearable.NodeApi.getConnectedNodes(SendMessageService.apiClient).await().getNodes();
            // With no connected nodes, nodeId keeps any earlier value, so a node found on a
            // previous run can still be used.
            if( nodes.size()>0 ) {
                SendMessageService.nodeId = ((Node) nodes.get(0)).getId();
            }
            if ( SendMessageService.nodeId != null ) {
                Wearable.ChannelApi.openChannel(SendMessageService.apiClient, SendMessageService.nodeId,path).await().getChannel().sendFile(SendMessageService.apiClient,uri);
            }
        }
        return null;
    }

}
