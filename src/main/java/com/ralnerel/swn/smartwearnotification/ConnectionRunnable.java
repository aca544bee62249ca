/*
 * Runnable whose run connects through Utils.connect, using the application context held by MyApp.
 */
package com.ralnerel.swn.smartwearnotification;

class ConnectionRunnable implements Runnable {

    final ConnectionHandler host;

    ConnectionRunnable(final ConnectionHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        Utils.connect(MyApp.appContext);
    }
}
