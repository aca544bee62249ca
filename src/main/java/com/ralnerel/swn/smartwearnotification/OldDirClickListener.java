/*
 * Opens SelectSaveActivity unless the stored olddirexist flag is true; in that case it shows a
 * notice about the new file location and dims the load button to alpha 120, which
 * IconMessageReceiver restores to 255 on the olddirmoved message.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.ImageView;

/** Opens the save location screen, or a notice while the old folder still exists. */
class OldDirClickListener implements View.OnClickListener {
    final ImageView view;
    final SetPieFragment host;

    OldDirClickListener(SetPieFragment host, ImageView loadButton) {
        this.host = host;
        this.view = loadButton;
    }

    @Override
    public void onClick(View v) {
        // A missing flag counts as false, so the save screen opens by default.
        if (!AppUtils.getBoolean(host.context, "olddirexist", false)) {
            AppUtils.startActivity(host.context, SelectSaveActivity.class);
        } else {
            host.dialog = new DialogBuilder(host.activityContext)
                    .setTitle(R.string.newfilelocation)
                    .setMessage(R.string.newfilelocationtip)
                    .setPositiveButton(R.string.ok, new DialogDismissListener(this));
            host.dialog.show();
            view.setAlpha(120);
        }
    }
}
