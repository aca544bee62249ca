/*
 * Runnable that the receiver posts with a delay; when it runs it sets configName on the receiver's
 * FaceTaskActivity to "All".
 */
package com.ralnerel.swn.smartwearnotification;

class ClockSetupDelayedReset implements Runnable {
    final ClockSetupReceiver receiver;

    ClockSetupDelayedReset(ClockSetupReceiver clockSetupReceiver) {
        receiver = clockSetupReceiver;
    }

    @Override
    public void run() {
        receiver.clockSetup.configName = "All";
    }
}
