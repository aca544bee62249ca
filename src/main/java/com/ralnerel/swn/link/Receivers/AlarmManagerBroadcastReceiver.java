/*
 * Handles alarm broadcasts for this receiver, switching on the "action" extra.
 * scheduleOnetimeAlarm arms a wakeup alarm for the next full hour carrying "hourlybeep". When it
 * fires, onReceive activates the hourly beep schedule and arms a second alarm ten minutes later
 * carrying "afterhourlybeep", which runs a DelayedBeepRunnable. cancelAlarm removes the hourly
 * alarm by rebuilding its PendingIntent with the same request code 2.
 */
package com.ralnerel.swn.link.Receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.AlarmManagerCompat;

import com.ralnerel.swn.link.beep.BeepSchedule;
import com.ralnerel.swn.smartwearnotification.AppUtils;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    /**
     * Request code of the follow-up alarm. It differs from the 2 used by the hourly alarm, so the
     * two PendingIntents stay separate and neither replaces the other.
     */
    private final int firstValue = 1;
    private final int secondValue = 2;

    String logTag = "AlarmManagerBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        AppUtils.logDebug(logTag, "onReceive", "onReceive");

        Bundle bundle = intent.getExtras();
        StringBuilder msgStr = new StringBuilder();


        if(bundle != null){
            String action = bundle.getString("action");
            if (action != null) {
                AppUtils.logDebug(logTag, "action", action);
                switch (action) {
                    case "hourlybeep":
                        AppUtils.logBoolean(logTag, "H.isSWNEnabled()", AppUtils.isEnabled());
                        if (AppUtils.isEnabled()) {
                            BeepSchedule beepSchedule = AppUtils.getBeepSchedule("hourlybeep");
                            if (AppUtils.isBeepEnabled()) {
                                beepSchedule.setSilent(true);
                            }
                            beepSchedule.setActive(true);

                            // 600000 ms is ten minutes. The wait is an alarm, as the process may be
                            // gone by then.
                            AlarmManagerCompat.setExactAndAllowWhileIdle((AlarmManager) context.getSystemService(Context.ALARM_SERVICE), AlarmManager.RTC_WAKEUP,
                                    AppUtils.getCurrentTime() + 600000, PendingIntent.getBroadcast(context, firstValue,
                                    new Intent(context, AlarmManagerBroadcastReceiver.class).putExtra("action", "afterhourlybeep"), PendingIntent.FLAG_UPDATE_CURRENT));
                        }
                        break;

                    case "afterhourlybeep":
                        // run() is called directly, not on a new thread, so the delayed beep work
                        // executes inside onReceive.
                        new DelayedBeepRunnable(this).run();
                        break;

                    // "BatteryObserver" and any unknown action are accepted and do nothing.
                    case "BatteryObserver":
                        break;

                }
            }
        }

    }

    public void scheduleOnetimeAlarm(Context context)
    {
        long offset = AppUtils.getCurrentTime();
        long minutes = AppUtils.getMinutes();
        long sec = AppUtils.getSeconds();

        // Milliseconds left until the next full hour, added to the current time. Example: at
        // 14:45:30, minutes 45 and sec 30 give 3600 - 2730 = 870 s, so the alarm is set 870000 ms
        // ahead, at 15:00:00.
        long hourMillis = ((3600 - (minutes * 60 + sec)) * 1000) + offset;

        AppUtils.logLong(logTag, "setOnetimeTimer minutes", minutes);
        AppUtils.logLong(logTag, "setOnetimeTimer sec", sec);
        AppUtils.logLong(logTag, "setOnetimeTimer (3600 - (minutes * 60 + sec))", (3600 - (minutes * 60 + sec)));
        AppUtils.logDebug(logTag, "test", AppUtils.formatTime(hourMillis, "HH:mm:ss"));

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, AlarmManagerBroadcastReceiver.class);

        alarmIntent.putExtra("onetime", Boolean.TRUE);
        alarmIntent.putExtra("action", "hourlybeep");
        // Request code 2 must match the one in cancelAlarm. With flags 0, an existing matching
        // PendingIntent is returned as it is.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, alarmIntent, 0);

        // From API 23 the alarm may fire during Doze. From API 19 setExact is needed, because
        // plain set may be deferred and batched with other alarms.
        if (Build.VERSION.SDK_INT >= 23) {
            // Wakes up the device in Doze Mode
            manager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, hourMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            manager.setExact(AlarmManager.RTC_WAKEUP, hourMillis, pendingIntent);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, hourMillis, pendingIntent);
        }


    }

    public void cancelAlarm(Context context) {
        // Extras are ignored when PendingIntents are matched, so this one finds the alarm
        // scheduled with request code 2 even without the "action" extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 2, new Intent(context, AlarmManagerBroadcastReceiver.class), 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
