/*
 * Handler whose handleMessage ignores every message and whose dispatchMessage goes straight to
 * handleMessage. DelayedEnableTask dispatches one message through it on its own thread.
 */
package com.ralnerel.swn.smartwearnotification;

import android.os.Handler;
import android.os.Message;

class DelayedEnableNoOpHandler extends Handler {
    final DelayedEnableTask owner;

    DelayedEnableNoOpHandler(DelayedEnableTask owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void dispatchMessage(Message msg) {
        this.handleMessage(msg);
    }
}
