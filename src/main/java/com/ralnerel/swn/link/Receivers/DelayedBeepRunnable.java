package com.ralnerel.swn.link.Receivers;

import android.content.BroadcastReceiver;

import com.ralnerel.swn.smartwearnotification.MyApp;

/**
 * Posted ten minutes after an hourly beep to call MyApp.afterHourlyBeep.
 */
class DelayedBeepRunnable implements Runnable {

    final BroadcastReceiver alarmReceiver ;

    DelayedBeepRunnable(BroadcastReceiver outerTask) {
        this.alarmReceiver = outerTask;
    }

    @Override
    public void run() {
        MyApp.initHourlyBeep();
    }
}
