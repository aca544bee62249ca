/*
 * Runnable that sets the tag field of the receiver's SelectIconActivity to "All"; the receiver
 * posts it one second after "setAll".
 */
package com.ralnerel.swn.smartwearnotification;

class SelectIconDelayedReset implements Runnable {
    final SelectIconReceiver selectIconReceiver;

    SelectIconDelayedReset(SelectIconReceiver receiver) {
        selectIconReceiver = receiver;
    }

    @Override
    public void run() {
        selectIconReceiver.activity.tag = "All";
    }
}
