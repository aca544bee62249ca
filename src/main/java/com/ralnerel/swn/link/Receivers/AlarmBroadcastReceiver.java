/*
 * Drives an hourly beep with exact wakeup alarms aimed back at this receiver. scheduleOnetimeAlarm
 * sets an alarm for the start of the next hour that carries action "hourlybeep". When that alarm
 * fires, onReceive activates the "hourlybeep" schedule if AppUtils.isEnabled() returns true. It
 * then sets a second alarm ten minutes later with action "afterhourlybeep", which runs
 * DelayedBeepRunnable. cancelAlarm removes the pending hourly alarm.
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

import com.ralnerel.swn.smartwearnotification.AppUtils;

public class AlarmBroadcastReceiver extends BroadcastReceiver {
    /**
     * Request code of the ten-minute "afterhourlybeep" alarm. Because it differs from requestCode,
     * the two pending intents stay separate, and FLAG_UPDATE_CURRENT on one never replaces the
     * other.
     */
    private final int codeOne = 1;
    private final int requestCode = 2;
    String logTag = "AlarmManagerBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.log(logTag, "onReceive", "onReceive");

        // With no extras, or no "action" extra, the broadcast is only logged.
        Bundle extras = intent.getExtras();
        StringBuilder msgStr = new StringBuilder();

        if (extras != null) {
            String action = extras.getString("action");

            if (action != null) {
                AppUtils.log(logTag, "action", action);

                switch (action){
                    case "hourlybeep":
                        AppUtils.logBool(logTag, "H.isSWNEnabled()", AppUtils.isEnabled());
                        if (AppUtils.isEnabled()) {
                            AppUtils.getBeepSchedule("hourlybeep").setActive(true);
                            // runs again after ten minutes, from an alarm, as the process may be
                            // gone by then
                            AlarmManagerCompat.setExactAndAllowWhileIdle((AlarmManager) context.getSystemService(Context.ALARM_SERVICE), AlarmManager.RTC_WAKEUP,
                                    AppUtils.getCurrentTime() + 600000, PendingIntent.getBroadcast(context, codeOne,
                                    new Intent(context, AlarmBroadcastReceiver.class).putExtra("action", "afterhourlybeep"), PendingIntent.FLAG_UPDATE_CURRENT));
                        }
                        break ;
                    case "afterhourlybeep":
                        // run() is called directly, so its work happens on the receiver's thread
                        // before onReceive returns.
                        new DelayedBeepRunnable(this).run();
                        break;
                    // "BatteryObserver" and any unknown action do nothing.
                    case "BatteryObserver":
                    default:
                        break;
                }
            }
        }
    }

    // Schedules the hourly beep for the start of the next hour
    public void scheduleOnetimeAlarm(Context context) {
        long timeNow = AppUtils.getCurrentTime();

        long minutes = AppUtils.getMinutes();
        long sec = AppUtils.getSeconds();
        AppUtils.logLong(logTag, "setOnetimeTimer minutes", minutes);
        AppUtils.logLong(logTag, "setOnetimeTimer sec", sec);

        // Seconds left in the current hour. At minute 37, second 20 this is 3600 - (2220 + 20) =
        // 1360, so the alarm is 1,360,000 ms ahead. At minute 0, second 0 it is a full 3600.
        long timeToWait = 3600 - (minutes * 60 + sec) ;
        long alarmTime = timeNow + timeToWait * 1000 ;
        AppUtils.logLong(logTag,"setOnetimeTimer (3600 - (minutes * 60 + sec))", (3600 - (minutes * 60 + sec)));
        AppUtils.log(logTag,"test", AppUtils.formatTime(alarmTime,"HH:mm:ss"));
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        intent.putExtra("onetime", Boolean.TRUE);
        intent.putExtra("action", "hourlybeep");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // From API 23 this uses an exact alarm that also fires while idle. On API 19 to 22 it uses
        // setExact, since set() became inexact there. Below 19 it uses set(), which is still
        // exact.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent );
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, alarmTime , pendingIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP,alarmTime, pendingIntent);
        }
    }


    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmBroadcastReceiver.class);
        // Flags 0 returns the pending intent that matches this class and request code 2. Extras
        // are not part of the match, so it finds the one made by scheduleOnetimeAlarm. The
        // ten-minute alarm under request code 1 is not cancelled here.
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
