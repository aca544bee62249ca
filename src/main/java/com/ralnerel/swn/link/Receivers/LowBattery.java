/*
 * Turns battery broadcasts into beep schedules from AppUtils, but only for keys found as
 * substrings of the "AllNotifsList" string. A low battery activates "lowbatwatch" or
 * "lowbatphone", and a level of 100 activates "batfullwatch" or "batfullphone"; AppUtils.isWatch
 * picks which set applies. The "Battfullok" preference works as a latch so each charge raises the
 * full alert only once: any level below 100 arms it, and firing the alert disarms it.
 * ScreenOnOffService registers an instance for ACTION_BATTERY_CHANGED.
 */
package com.ralnerel.swn.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ralnerel.swn.smartwearnotification.AppUtils;

public class LowBattery extends BroadcastReceiver {

    String logTag = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppUtils.logMessage(logTag, "LowBattery intentAction", action);
        String readString = AppUtils.readString("AllNotifsList");

        if(AppUtils.isEnabled()) {
            if (AppUtils.isWatch()) {
                    switch (action) {
                        case Intent.ACTION_BATTERY_LOW:
                            // This is a plain substring test on the stored list; a watch never
                            // uses the phone keys.
                            if (readString.contains("lowbatwatch")) {
                                AppUtils.getBeepSchedule("lowbatwatch").setActive(true);
                            }
                            break;
                        case Intent.ACTION_BATTERY_CHANGED: {
                            if (readString.contains("batfullwatch")) {
                                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                                AppUtils.logInt(logTag, "ACTION_BATTERY_CHANGED status", status);
                                int level = AppUtils.getBatteryLevel(context); //0<>100
                                // Latch example: a reading of 99 arms "Battfullok". The next
                                // reading of 100 sees it armed, activates the schedule and disarms
                                // it. Further readings of 100 do nothing until the level drops
                                // below 100 again.
                                if (level < 100) {
                                    AppUtils.setBoolPref("Battfullok", true);
                                }
                                if (level == 100 & AppUtils.getBool("Battfullok", false)) {
                                    AppUtils.getBeepSchedule("batfullwatch").setActive(true);
                                    AppUtils.setBoolPref("Battfullok", false);
                                }
                            }
                            // The latch is re-armed below 100 even when the full alert is not
                            // listed. The level is also logged.
                            int level = AppUtils.getBatteryLevel(context); //0<>100
                            if (level < 100) {
                                AppUtils.setBoolPref("Battfullok", true);
                            }
                            AppUtils.logInt(logTag, "level", level);
                        }
                        break;
                    }
            } else {
                // The phone branch uses the same latch logic, with the phone keys.
                switch (action) {
                    case Intent.ACTION_BATTERY_CHANGED:
                        if (readString.contains("batfullphone")) {

                            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                            AppUtils.logInt(logTag, "ACTION_BATTERY_CHANGED status", status);
                            int level = AppUtils.getBatteryLevel(context); //0<>100
                            if (level < 100) {
                                AppUtils.setBoolPref("Battfullok", true);
                            }
                            if (level == 100 & AppUtils.getBool("Battfullok", false)) {
                                AppUtils.getBeepSchedule("batfullphone").setActive(true);
                                AppUtils.setBoolPref("Battfullok", false);
                            }
                        }
                        // As in the watch branch, re-arming happens whether or not "batfullphone"
                        // is listed.
                        int level = AppUtils.getBatteryLevel(context); //0<>100
                        if (level < 100) {
                            AppUtils.setBoolPref("Battfullok", true);
                        }
                        break;

                    case Intent.ACTION_BATTERY_LOW:
                        // A low-battery broadcast only activates the schedule when "lowbatphone"
                        // is listed; no latch is involved.
                        if (readString.contains("lowbatphone")) {
                            AppUtils.getBeepSchedule("lowbatphone").setActive(true);
                        }
                        break;
                }

            }
        }

    }

}
