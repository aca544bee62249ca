/*
 * OK button of the import dialog: opens the app with the package name given here via
 * AppUtils.openApp, dismisses the dialog and closes the face picker.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class TaskerInstallClickListener implements View.OnClickListener {
    final SelectFacesForSmartGroupActivity activity;

    TaskerInstallClickListener(SelectFacesForSmartGroupActivity selectFacesActivity) {
        activity = selectFacesActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openApp(activity.appContext, "net.dinglisch.android.taskerm");
        activity.messageDialog.dismiss();
        activity.finish();
    }

}
