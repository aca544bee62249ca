/*
 * Runnable that sets the tag field of the receiver's SelectFacesForSmartGroupActivity to "All";
 * the receiver posts it one second after a "setAll" message.
 */
package com.ralnerel.swn.smartwearnotification;

class SelectFacesDelayedReset implements Runnable {
    final SelectFacesReceiver receiver;

    SelectFacesDelayedReset(SelectFacesReceiver selectFacesReceiver) {
        receiver = selectFacesReceiver;
    }

    @Override
    public void run() {
        receiver.activity.tag = "All";
    }
}
