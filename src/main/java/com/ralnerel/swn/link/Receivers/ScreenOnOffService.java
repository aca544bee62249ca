/*
 * A sticky service that registers ShowClockAtStartup for screen on/off broadcasts and LowBattery
 * for ACTION_BATTERY_CHANGED when it is created. It records that it is running under
 * "ScreenOnOffServiceRunning" and "ScreenOnOffServiceOn", and onDestroy sets both to false.
 * SchedulerLauncher starts it when AppUtils says it is not running.
 */
package com.ralnerel.swn.link.Receivers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ralnerel.swn.smartwearnotification.AppUtils;

public class ScreenOnOffService extends Service {

    private Context appContext = null;
    private String logTag = "ScreenOnOffService";

    public void onCreate() {
        super.onCreate();

        this.appContext = getApplicationContext();
        AppUtils.setBool(appContext, "ScreenOnOffServiceRunning", true);
        String readString = AppUtils.getPref(appContext, "devicetype", "-1");
        // The stored device type must be an integer string; SchedulerLauncher writes "0" or "2",
        // and the default "-1" also parses.
        Integer devicetype = Integer.parseInt(readString);
        AppUtils.logWithContext(appContext, logTag, "ScreenOnOffService", "ServiceStarted launcherwear");

        // Screen on/off broadcasts are only delivered to receivers registered at runtime, which is
        // why they are registered in this service.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(new ShowClockAtStartup(), screenFilter);

        // ACTION_BATTERY_CHANGED is a sticky broadcast that also needs runtime registration;
        // registering it delivers the current battery state right away.
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(new LowBattery(), batteryFilter);

        AppUtils.setBool(appContext, "ScreenOnOffServiceOn", true);

    }

    public ScreenOnOffService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.logWithContext(appContext, logTag, "ScreenOnOffService","ServiceStarted");
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.updateBool(appContext, "ScreenOnOffServiceRunning", false);
        AppUtils.setBool(appContext, "ScreenOnOffServiceOn", false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
