/*
 * Runs on whichever thread executes it and creates a ConnectionHandler from the stored context and
 * link connection. The new handler is not kept, so the effect of run is whatever that constructor
 * does.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;

import com.ralnerel.swn.link.message.LinkConnection;

final class ConnectionStarter implements Runnable {
    private final Context context;
    private final LinkConnection connection;

    ConnectionStarter(final Context context, final LinkConnection connection) {
        this.context = context;
        this.connection = connection;
    }

    @Override
    public void run() {
        new ConnectionHandler(context, connection);
    }
}
