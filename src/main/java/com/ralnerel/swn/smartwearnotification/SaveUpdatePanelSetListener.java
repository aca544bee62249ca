/*
 * Handles the "update" choice of the save dialog. It rewrites the folder of the set's first save
 * and records ref only as the last save. Then it writes the files and closes the dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SaveUpdatePanelSetListener implements View.OnClickListener {
    final SetPieFragment host;
    final String group;
    final String ref;

    SaveUpdatePanelSetListener(SetPieFragment ownerValue, String grouppathValue, String refValue) {
        host = ownerValue;
        group = grouppathValue;
        ref = refValue;
    }

    @Override
    public void onClick(View view) {
        host.savePath = group + host.panelSet.getfirstSave();
        // update lastSaveRef
        host.panelSet.setLastSave(ref);
        host.savePanelSetFiles();
        host.dialog.dismiss();
    }
}
