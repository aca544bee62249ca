/*
 * Positive button of the delete dialog. It removes the save folder and sends a delete message to
 * SelectSaveActivity, using a fresh id so an id check will not drop it. It then dismisses the
 * dialog and finishes the host.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final ShowPageSetActivity host;

    DeleteConfirmListener(ShowPageSetActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Utils.deleteFolder(host.baseContext, host.fileDir);
        Utils.sendMessage(host.baseContext, "SelectSaveActivity", "Message", "delete", "id",
                Utils.newId());
        host.dialog.dismiss();
        host.finish();
    }
}
