/*
 * Receives the completion callback of the default call notification dialog that
 * DefCallEditListener opens, and holds that listener.
 */
package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.CompletionListener;

class DefCallDialogListener implements CompletionListener {

    final DefCallEditListener editListener;


    DefCallDialogListener(DefCallEditListener defcalleditlistener) {
        this.editListener = defcalleditlistener;
    }

    @Override
    public void onComplete() {

    }
}
