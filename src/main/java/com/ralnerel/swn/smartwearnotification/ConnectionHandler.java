package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralnerel.swn.link.message.LinkConnection;

/**
 * Connects this device to the other one (ConnectionRunnable), then sends the connection's message,
 * both in turn on the main Looper.
 */
final class ConnectionHandler extends Handler {

    final Context context;
    final LinkConnection connection;

    ConnectionHandler(final Context context, final LinkConnection connection) {
        super(Looper.getMainLooper());
        this.context = context;
        this.connection = connection;
        post(new ConnectionRunnable(this));
        post(new Runnable() {
            @Override
            public void run() {
                AppUtils.sendMessage(ConnectionHandler.this.context, ConnectionHandler.this.connection.getPayload());
            }
        });
    }
}
