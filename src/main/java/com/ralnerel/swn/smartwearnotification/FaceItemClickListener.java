/*
 * Handles a tap in the face grid of SelectFaceBackgroundActivity: it stores the chosen face name
 * in preferences, tells the fragment that opened the picker to update, and closes the picker.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

class FaceItemClickListener implements AdapterView.OnItemClickListener {

    final SelectFaceBackgroundActivity activity;

    FaceItemClickListener(SelectFaceBackgroundActivity selectFaceBackgroundActivity) {
        this.activity = selectFaceBackgroundActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        Utils.logWithContext(SelectFaceBackgroundActivity.appContext, activity.logTag, "onItemClick", (String) activity.faceFiles.get(position));

        String face2Load = (String) activity.faceFiles.get(position);
        Utils.setStringPref(SelectFaceBackgroundActivity.appContext, "currentfacefilename", face2Load);
        // The per-slot key appends the static ref, so ref "2" writes "facefilename2", while
        // "currentfacefilename" holds the latest pick whatever the slot.
        Utils.setStringPref(SelectFaceBackgroundActivity.appContext, "facefilename" + SelectFaceBackgroundActivity.ref, face2Load);
        // Ref "1" goes to SetPieFragment and every other ref to SetWidgetsFragment; both get
        // "updateface" with the ref under "reftoupdate".
        if (SelectFaceBackgroundActivity.ref.equals("1")) {
            Utils.sendMessage(SelectFaceBackgroundActivity.appContext, "SetPieFragment", "Message", "updateface", "reftoupdate", SelectFaceBackgroundActivity.ref);
        } else {
            Utils.sendMessage(SelectFaceBackgroundActivity.appContext, "SetWidgetsFragment", "Message", "updateface", "reftoupdate", SelectFaceBackgroundActivity.ref);
        }

        activity.finish();
    }
}
