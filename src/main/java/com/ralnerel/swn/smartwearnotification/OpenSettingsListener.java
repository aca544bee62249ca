/*
 * Negative button of the delete dialog. It starts SelectSaveActivity from the host's base context
 * and then dismisses the dialog, leaving the host open.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
    final ShowPageSetActivity host;

    OpenSettingsListener(ShowPageSetActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Utils.openActivity(host.baseContext, SelectSaveActivity.class);
        host.dialog.dismiss();
    }
}
