/*
 * Sends a text to the wearable node on a background thread through the Wearable MessageApi. A text
 * equal to the last stored one is skipped. Each sent payload gets a "$" and a running counter, for
 * example message "abc" with count 4 becomes "abc$4" and the count becomes 5. The text is stored
 * after the send call so the next duplicate can be detected.
 */
package com.ralnerel.swn.smartwearnotification;

import android.os.AsyncTask;

import com.google.android.gms.wearable.Wearable;

class MessageSendTask extends AsyncTask
{
    final DataLayerListenerService service;
    final String message;

    MessageSendTask(DataLayerListenerService service, String message)
    {
        super();
        this.service = service;
        this.message = message;
    }

    protected Void send(Void... params)
    {
        if (!AppUtils.getString(DataLayerListenerService.appContext, AppUtils.lastSentKey(), "").equals(message))
        {
            String payload = message + "$" + String.valueOf(service.messageCount);
            DataLayerListenerService listenerService = service;
            listenerService.messageCount = 1 + listenerService.messageCount;
            if (AppUtils.isDebugEnabled(DataLayerListenerService.appContext) & service.debug)
            {
                AppUtils.showDebugMessage(DataLayerListenerService.appContext, message);
            }
            // Log entries are cut to the first 499 characters for texts of 500 or more.
            if (message.length() < 500)
            {
                AppUtils.logEvent(DataLayerListenerService.appContext, service.tag, "sendMessage", message);
            } else
            {
                AppUtils.logEvent(DataLayerListenerService.appContext, service.tag, "sendMessage", message.substring(0, 499));
            }
            // The payload goes in the path argument and the data bytes are null.
            Wearable.MessageApi.sendMessage(service.googleApiClient, service.nodeId, payload, null).setResultCallback(new SendResultCallback(this));
            AppUtils.putString(DataLayerListenerService.appContext, AppUtils.lastSentKey(), message);
        } else
        {
            AppUtils.logEvent(DataLayerListenerService.appContext, service.tag, "sendMessage2", "oldmessage");
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // Bridges the raw AsyncTask entry point to the typed send method.
        return send((Void[]) params);
    }
}
