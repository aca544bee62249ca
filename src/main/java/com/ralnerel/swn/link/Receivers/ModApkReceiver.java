/*
 * Handles package added and removed broadcasts. For a removal it records the package name and time
 * and, 180 s later, runs PackageRemovedRunnable. For an addition it records the name and time and,
 * 30 s later, runs PackageAddedRunnable. The addition is skipped when it matches the last removed
 * package or follows any removal by less than 35 s. Both runnables are posted on a Handler created
 * in onReceive.
 */
package com.ralnerel.swn.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.ralnerel.swn.smartwearnotification.AppUtils;

public class ModApkReceiver extends BroadcastReceiver {

    String packageName;
    String logTag = "ModApkReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The tag is overwritten on every broadcast, so the initial value only shows before the
        // first call.
        logTag = "UninstallApkReceiver";
        Uri UninstallApk = intent.getData();
        Log.d(logTag, "Action: " + intent.getAction());
        Log.d(logTag, "The DATA: " + UninstallApk);
        packageName = UninstallApk.toString();
        // Package broadcasts carry data of the form "package:<name>"; dropping the 8-character
        // prefix turns "package:com.example.app" into "com.example.app".
        packageName = packageName.substring(8);
        Log.d(logTag, "pkg: " + packageName);

        AppUtils.logWithContext(context, logTag, "ModApkReceiver pkg", packageName);

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            AppUtils.setPref(context, "LastPackageRemoved", packageName);
            AppUtils.setPref(context, "LastPackageRemovedTime", AppUtils.timestamp());
            // A Handler made here is bound to the looper of the thread running onReceive.
            Handler handler = new Handler();
            Runnable runnable4 = new PackageRemovedRunnable(this, context);
            handler.postDelayed(runnable4, 180000L);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

            AppUtils.setPref(context, "LastPackageadedd", packageName);
            AppUtils.setPref(context, "LastPackageadeddTime", AppUtils.timestamp());

            // Both conditions must hold. If the same package was the last removed, nothing is
            // posted. Nothing is posted either when any package was removed less than 35,000 ms
            // ago; for example, a removal 20 s earlier blocks the added runnable for a different
            // package.
            boolean c1 = (!packageName.equals(AppUtils.getPref(context, "LastPackageRemoved", "")));
            boolean c2 = (AppUtils.elapsedSince(AppUtils.getPref(context, "LastPackageRemovedTime", "0")) >= 35000L);
            if (c1 & c2) {
                Handler handler = new Handler();
                Runnable runnable5 = new PackageAddedRunnable(this, context);
                handler.postDelayed(runnable5, 30000L);
            } else
                AppUtils.logWithContext(context, logTag, "PACKAGE_ADDED  not updateAppListData", packageName);
        }

        boolean connected = AppUtils.isWearConnected(context);
        if (connected) {
        }
    }

}
