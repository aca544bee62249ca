/*
 * When AppUtils.isEnabled, this receiver makes sure the device type is stored and that
 * ScreenOnOffService is running. If a wearable is connected, it also clears "doshowpanels" and
 * starts WearActivity in a new task.
 */
package com.ralnerel.swn.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.WearActivity;

public class SchedulerLauncher extends BroadcastReceiver {

        private String logTag = "";

        @Override
        public void onReceive(Context context, Intent intent) {

            AppUtils.logWithContext(context, logTag, "SchedulerLauncher", "launcherwear");

            if (AppUtils.isEnabled()) {

                String readString = AppUtils.getPref(context, "devicetype", "-1");
                // The device type is detected only once; "-1" means nothing has been stored yet.
                if (readString.equals("-1")) {
                    // Masking uiMode with 15 keeps the UI mode type bits, so a watch is stored as
                    // "2" and any other device as "0". ScreenOnOffService parses the stored value
                    // as an integer.
                    int n = context.getResources().getConfiguration().uiMode & 15;
                    boolean b2 = (n == Configuration.UI_MODE_TYPE_WATCH);
                    if (b2) {
                        AppUtils.setPref(context, "devicetype", "2");   //watch
                    } else {
                        AppUtils.setPref(context, "devicetype", "0");
                    }
                }

                Boolean isScreenOnOffServiceRunning = AppUtils.isServiceRunning(context, ScreenOnOffService.class);
                // The service is only started when AppUtils reports it is not already running.
                if (!(isScreenOnOffServiceRunning)) {

                    Intent intent3 = new Intent(context, ScreenOnOffService.class);
                    context.startService(intent3);
                }

                boolean connected = AppUtils.isWearConnected(context);
                if (connected) {

                    AppUtils.logWithContext(context, logTag, "SchedulerLauncher", "WearActivity");

                    // The flag is cleared before WearActivity is launched.
                    AppUtils.setBool(context, "doshowpanels", false);

                    Intent intent2 = new Intent(context, WearActivity.class);

                    // Starting an activity from a receiver's context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                }
            }
        }

}
