/*
 * Blocks on the list of connected nodes for SendMessageService.apiClient and sends the path
 * "/start", with no payload, to each node. Each result goes to a StartNodeCallback for that node.
 */
package com.ralnerel.swn.link.Receivers;

import android.os.AsyncTask;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.List;

// Sends "/start" to every connected node
final class SendStartTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] params) {
        return sendToNodes((Void[]) params);
    }

    protected Void sendToNodes(Void... args) {
        AppUtils.logContext(SendMessageService.appContext, SendMessageService.logTag, "sendStartMessage", "sendStartMessage");
        // await() blocks, so this has to stay in doInBackground. With no nodes, nothing is sent
        // and peerNode is left unchanged.
        List nodes = Wearable.NodeApi.getConnectedNodes(SendMessageService.apiClient).await().getNodes();
        for (Node node : (List<Node>) nodes) {
            AppUtils.logContext(SendMessageService.appContext, SendMessageService.logTag, "Node: ", node.getId());
            PendingResult<MessageApi.SendMessageResult> pendingSend = Wearable.MessageApi.sendMessage(SendMessageService.apiClient, node.getId(), "/start", null);
            // Each reply overwrites peerNode, so the last node to answer wins.
            pendingSend.setResultCallback(new StartNodeCallback(this, node));
        }
        return null;
    }
}
