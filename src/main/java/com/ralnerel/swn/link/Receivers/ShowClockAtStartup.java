/*
 * For every broadcast it receives, it first runs AppUtils.checkState and MyApp.checkServices. It
 * then passes screen-on and screen-off events to MyApp.
 */
package com.ralnerel.swn.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.AppUtils;

public class ShowClockAtStartup extends BroadcastReceiver {
    private String logTag = "ShowClockAtStartup";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.checkState();
        MyApp.checkServices();
        AppUtils.log(logTag, "ShowClockAtStartup", "ShowClockAtStartup");

        // getAction() must be non-null. Any other action gets only the checks above.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            AppUtils.log(logTag, "ShowClockAtStartup", "ACTION_SCREEN_ON");
            MyApp.onScreenOn();
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            AppUtils.log(logTag, "ShowClockAtStartup", "ACTION_SCREEN_OFF");
            MyApp.onScreenOff();
        }
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        }
    }
}
