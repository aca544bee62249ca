/*
 * Positive button of the load dialog. It sends a loadfile message with the host's fileRef to
 * SetPieFragment and closes the dialog. It then sends an exit message with a fresh id to
 * SelectSaveActivity and finishes the host, in that order.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

// Created by ShowPageSetActivity
class LoadConfirmListener implements View.OnClickListener {
    final ShowPageSetActivity host;

    LoadConfirmListener(ShowPageSetActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        Utils.sendMessage(host.baseContext, "SetPieFragment", "Message",
                "loadfile", "fileref", host.fileRef);
        host.dialog.dismiss();
        Utils.sendMessage(host.baseContext, "SelectSaveActivity", "Message", "exit", "id",
                Utils.newId());
        host.finish();
    }
}
