/*
 * After a package is installed, refreshes the app list data and then logs the package name held by
 * the ModApkReceiver it was built with.
 */
package com.ralnerel.swn.link.Receivers;

import android.content.Context;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class PackageAddedRunnable implements Runnable {

    final ModApkReceiver receiver ;
    final Context context ;

    PackageAddedRunnable(ModApkReceiver outerTask,Context context) {
        this.receiver = outerTask;
        this.context = context;
    }

    @Override
    public void run() {
        AppUtils.updateAppListData(context);
        AppUtils.logContext(context,receiver.logTag, "PACKAGE_ADDED updateAppListData", receiver.packageName);
    }

}
