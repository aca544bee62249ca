package com.ralnerel.swn.link.Receivers;

import com.ralnerel.swn.smartwearnotification.MyApp;

/**
 * Posted ten minutes after an hourly beep to call MyApp.afterHourlyBeep.
 */
class DelayedBeepRunnable implements Runnable {

    final AlarmBroadcastReceiver alarmReceiver ;

    DelayedBeepRunnable(AlarmBroadcastReceiver outerTask) {
        this.alarmReceiver = outerTask;
    }

    @Override
    public void run() {
        MyApp.afterHourlyBeep();
    }
}
