/*
 * Receives broadcasts for the listener service and reads their "Message" extra. When the value is
 * "Send", it passes the "Data" extra to the service's sendMessage. Other values are only logged.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class DataReceiver extends BroadcastReceiver
{
    final DataLayerListenerService service;

    DataReceiver(DataLayerListenerService service)
    {
        super();
        this.service = service;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent)
    {
        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");
        AppUtils.logEvent(context, service.tag, "BroadcastReceiver", message);
        // Any message other than "Send" stops after the log call.
        if (message.equals("Send"))
        {
            String data = extras.getString("Data");
            service.sendMessage(data);
        }
    }
}
