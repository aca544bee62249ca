/*
 * Sets configName of SelectSwappBackgroundActivity to "All" when SelectBackgroundReceiver's
 * delayed "setAll" handling runs.
 */
package com.ralnerel.swn.smartwearnotification;

class ResetAllRunnable implements Runnable {

    final SelectBackgroundReceiver receiver;

    ResetAllRunnable(SelectBackgroundReceiver selectbackgroundReceiver) {
        this.receiver = selectbackgroundReceiver;
    }

    @Override
    public void run() {
        receiver.activity.configName = "All";

    }
}
