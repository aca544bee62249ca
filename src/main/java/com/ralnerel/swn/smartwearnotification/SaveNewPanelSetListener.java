/*
 * Handles the "new one" choice of the save dialog. It saves to a fresh folder, the group path plus
 * ref, and marks ref as both first and last save. Then it writes the files and closes the dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SaveNewPanelSetListener implements View.OnClickListener {
    final SetPieFragment host;
    final String group;
    final String ref;

    SaveNewPanelSetListener(SetPieFragment ownerValue, String grouppathValue, String refValue) {
        host = ownerValue;
        group = grouppathValue;
        ref = refValue;
    }

    @Override
    public void onClick(View view) {
        host.savePath = group + ref;
        // set first and last save
        host.panelSet.setFirstSave(ref);
        host.panelSet.setLastSave(ref);
        host.savePanelSetFiles();
        host.dialog.dismiss();
    }
}
