package com.ralnerel.swn.link.Receivers;

import android.content.BroadcastReceiver;

import com.ralnerel.swn.smartwearnotification.MyApp;

/**
 * Run by the alarm ten minutes after an hourly beep: MyApp.initHourlyBeep sets the next one.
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
