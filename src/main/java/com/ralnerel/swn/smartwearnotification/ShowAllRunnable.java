/*
 * Sets configName of SelectFaceBackgroundActivity to "All" once the delay that
 * FaceBackgroundReceiver posts for "setAll" ends.
 */
package com.ralnerel.swn.smartwearnotification;

class ShowAllRunnable implements Runnable {
    final FaceBackgroundReceiver receiver;

    ShowAllRunnable(FaceBackgroundReceiver faceBackgroundReceiver) {
        this.receiver = faceBackgroundReceiver;
    }

    @Override
    public void run() {
        receiver.activity.configName = "All";
    }
}
