/*
 * Builds the list of launchable apps in the background, refreshes their stored icons, and saves
 * the result as one setting. For each installed package it requires both a launch intent and at
 * least one MAIN/LAUNCHER activity. Each such activity becomes one serialized AppItem, so a
 * package with two launcher activities gives two items. When the loop is done it clears the reload
 * and update flags and notifies StartActivity, ApplicationsFragment and SelectAppDialog with local
 * messages.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.ralnerel.swn.link.item.AppItem;

import java.util.List;

final class AppListLoaderTask extends AsyncTask<Void, Void, Void> {
    private final Context context;

    AppListLoaderTask(final Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        //do your request in here so that you don't interrupt the UI thread
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = context.getPackageManager();
        // Flag 0 asks for no extra info, so the list covers every installed package, including
        // ones with no launcher entry; those are filtered out below.
        packages = pm.getInstalledApplications(0);
        String allApps = "";
        Intent i;
        Drawable appDrawable;
        String appName;
        String appPackagenName;
        String appActivityName;
        String devicelocalid = Helper.getDeviceLocalId(context);
        // Defaults to true, so the first run reloads every icon; it is set to false after the
        // loop, so later runs only store icons that are still missing.
        final Boolean reloadicon = Helper.getBooleanPref(context, "reloadicon4b", true);
        for (int a = 0; a < packages.size(); a++) {
            ApplicationInfo p = packages.get(a);
            i = pm.getLaunchIntentForPackage(p.packageName);
            Intent mainIntent = new Intent();
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setAction(Intent.ACTION_MAIN);
            mainIntent.setPackage(p.packageName);
            // Restricting the MAIN/LAUNCHER query to one package gives that package's launcher
            // activities; an empty result skips the package.
            List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
            if (pkgAppsList.size() > 0) {
                for (ResolveInfo pa : pkgAppsList) {
                    // A package with launcher activities but no launch intent from
                    // getLaunchIntentForPackage still adds nothing.
                    if (i != null) {
                        appName = pa.loadLabel(context.getPackageManager()).toString();
                        appPackagenName = p.packageName;
                        appActivityName = pa.activityInfo.name;
                        // The non-short-circuit | calls hasAppIcon even when reloadicon is true;
                        // either a missing icon or the reload flag leads to a fresh save.
                        if (!Helper.hasAppIcon(context, appPackagenName, appActivityName) | reloadicon) {
                            // For these three prefixes the icon comes from the activity's
                            // ResolveInfo; all other apps use Helper.getAppIcon for the package.
                            if (appActivityName.startsWith("com.motorola.omni")) {
                                appDrawable = pa.loadIcon(context.getPackageManager());
                            } else if (appActivityName.startsWith("com.google.android.gms.mdm.RingMyPhoneActivity")) {
                                appDrawable = pa.loadIcon(context.getPackageManager());
                            } else if (appPackagenName.startsWith("com.google.android.wearable.app")) {
                                appDrawable = pa.loadIcon(context.getPackageManager());
                            } else {
                                appDrawable = Helper.getAppIcon(context, appPackagenName);
                            }
                            if (null != appDrawable) {
                                Bitmap b = Helper.drawableToBitmap(appDrawable);
                                // Every icon is saved at 128 by 128 pixels whatever its source
                                // size, with filtering on.
                                final Bitmap resizedBitmap = Bitmap.createScaledBitmap(b, 128, 128, true);
                                Helper.saveAppIcon(context, appPackagenName, appActivityName, resizedBitmap);
                            }
                        }
                        // Items are joined with the ::oneapp:: separator; an app whose icon was
                        // null is still listed.
                        allApps = Helper.appendItem(allApps, "::oneapp::", new AppItem(appName, devicelocalid, appPackagenName, appActivityName).serialize());
                    }
                }
            }
        }
        Helper.putBooleanPref(context, "reloadicon4b", false);

        // The setting key is the local prefix followed by AllApp, and it is written once after the
        // loop ends.
        Helper.writeSetting(context, Helper.getLocalPrefix(context) + "AllApp", allApps);
        Helper.log(Helper.logTag, "H.getLocalPrefix(context)", Helper.getLocalPrefix(context));
        // Only while the AppInstalled flag is false does StartActivity get the NextInstallStep
        // message.
        if (!Helper.getBoolean("AppInstalled", false)) Helper.sendLocalMessage("StartActivity", "NextInstallStep");
        Helper.putBooleanPref(context, "updateapplistdatarunning", false);
        Helper.putBooleanPref(context, "applistmustbeupdated", false);
        Helper.putBoolean("sendappsdata", false);
        Helper.sendLocalMessage("ApplicationsFragment", "appsupdated");
        Helper.sendLocalMessage("SelectAppDialog", "appsupdated");
        return null;
    }
}
