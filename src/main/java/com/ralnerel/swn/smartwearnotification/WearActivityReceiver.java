/*
 * Command dispatcher for local broadcasts to WearActivity. It reads the "Message" extra and, for
 * known strings, updates a mute icon, sends the "Data" extra as a message, exits or finishes,
 * acquires or releases the static screen wake lock, starts or stops compass updates, checks
 * usage-stats access, or starts services. A null or unknown message changes nothing. Every handler
 * works on the activity passed in and WearActivity's static fields.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

class WearActivityReceiver extends BroadcastReceiver {

    WearActivity wearActivity;

    WearActivityReceiver(WearActivity wearActivity) {
        this.wearActivity = wearActivity;
    }


    @Override
    public void onReceive(Context context, Intent p2) {



        String s = p2.getStringExtra("Message");

        Utils.logEvent(context, wearActivity.logTag, "BroadcastReceiver", s);

        if (s != null) {

            // The two icon messages map to codes 0 and 1, and every other string maps to -1, which
            // the second switch ignores. The icon messages then also pass through the if-chain
            // below but match none of its strings.
            int event = -1;
            switch (s) {
                case "updateIcone":
                    event = 0;
                    break;
                case "setAloudIcone":
                    event = 1;
                    break;

            }

            switch (event) {

                case 0:

                    wearActivity.updateMuteOneIcon();


                    break;


                case 1:

                    wearActivity.updateMuteTwoIcon();


                    break;

            }


            if (s.equals("Send")) {


                // This command reads the extra "Data" with a capital D.
                String msg = p2.getStringExtra("Data");

                wearActivity.sendMessage(msg);

            } else if (s.equals("shieldlock")) {

                // nothing to do here

            } else if (s.equals("exit")) {

                wearActivity.exitApp();

            } else if (s.equals("exit2")) {
                // Unlike "exit", which moves the task to the back, this ends the activity.
                wearActivity.finish();
            } else if (s.equals("STAYON")) {

                // Each STAYON releases any held lock, then creates a new one and overwrites the static reference.
                if (WearActivity.wakeLock != null && WearActivity.wakeLock.isHeld())
                    WearActivity.wakeLock.release();
                // SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at
                // acquire. acquire() has no timeout, so the lock holds until STAYONOFF,
                // STAYONOFFONCE or another STAYON releases it.
                WearActivity.wakeLock = WearActivity.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bbbb");

                WearActivity.wakeLock.acquire();
            } else if (s.equals("STAYONOFF")) {

                Utils.logEvent(context, wearActivity.logTag, "STAYONOFF", "STAYONOFF");

                // Releases only when a lock is held.
                if (WearActivity.wakeLock != null && WearActivity.wakeLock.isHeld())

                    WearActivity.wakeLock.release();

            } else if (s.equals("GPSON")) {

                // Registers the static activity instance at normal rate; onSensorChanged then
                // stores each reading until GPSOFF or onDestroy.
                wearActivity.sensorManager.registerListener((SensorEventListener) WearActivity.activityInstance, wearActivity.compassSensor, SensorManager.SENSOR_DELAY_NORMAL);



            } else if (s.equals("GPSOFF")) {

                // A NullPointerException during unregistering is caught and only logged.
                try {

                    wearActivity.sensorManager.unregisterListener((SensorEventListener) WearActivity.activityInstance);

                } catch (NullPointerException e) {

                    Utils.logEvent(context, wearActivity.logTag, "mSensorManager", "error");

                }



            } else if (s.equals("STAYONOFFONCE")) {


                // Releases the lock the same way as STAYONOFF, then exits like "exit".
                if (WearActivity.wakeLock != null && WearActivity.wakeLock.isHeld())

                    WearActivity.wakeLock.release();

                Utils.logEvent(context, wearActivity.logTag, "STAYONOFFONCE", "STAYONOFFONCE");

                wearActivity.exitApp();

            } else if (s.equals("setrecentapps")) {

                try {
                    // Looks up this app's uid and package name and checks the usage-stats app op.
                    // The checkOpNoThrow result is not kept, and a failed lookup is silently
                    // ignored.
                    ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                            applicationInfo.uid, applicationInfo.packageName);

                } catch (PackageManager.NameNotFoundException e) {
                }

            } else if (s.equals("itemvibrate")) {

                // This command reads the extra "data" in lower case, unlike "Send".
                String itemVibrate = p2.getStringExtra("data");

            } else if (s.equals("startservices")) {

                // Starts services with LaunchServicesActivity as the class argument.
                Utils.startServices(context, LaunchServicesActivity.class);

            }

        }


    }

}
