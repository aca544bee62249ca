/*
 * After a package removal, refreshes the app list data only when the removed package differs from
 * the stored "LastPackageadedd" name and the value elapsedSince returns for "LastPackageadeddTime"
 * is below 200000. In every other case it only logs.
 */
package com.ralnerel.swn.link.Receivers;

import android.content.Context;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class PackageRemovedRunnable implements Runnable {

    final ModApkReceiver receiver ;
    final Context context ;

    PackageRemovedRunnable(ModApkReceiver outerTask,Context context) {
        this.receiver = outerTask;
        this.context = context;
    }

    @Override
    public void run() {
        String lastAdded = AppUtils.getPref(context,"LastPackageadedd","");
        Boolean differentFromLast = ! receiver.packageName.equals(lastAdded);

        Long sendingSince = AppUtils.elapsedSince(AppUtils.getPref(context,"LastPackageadeddTime","0"));
        Boolean alreadSent = sendingSince >= 200000;

        // Both Booleans are unboxed and evaluated. For example, removed "x", last added "y",
        // elapsed 50000 gives true & true, so the list updates. A removal of "y", or an elapsed
        // value of 200000, only logs.
        if (differentFromLast & ! alreadSent) {
            AppUtils.updateAppListData(context);
            AppUtils.logContext(context,receiver.logTag, "PACKAGE_REMOVED updateAppListData", receiver.packageName);
        }else{
            AppUtils.logContext(context,receiver.logTag, "PACKAGE_REMOVED  not updateAppListData", receiver.packageName);
        }
    }

}
