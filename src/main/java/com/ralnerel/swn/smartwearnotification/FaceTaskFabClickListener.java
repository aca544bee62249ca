/*
 * Handles the floating button of FaceTaskActivity: when Utils.getFacesToAdd() is empty it shows
 * the allfaceshavebeenadded toast, and otherwise the click does nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FaceTaskFabClickListener implements View.OnClickListener {

    final FaceTaskActivity activity;

    FaceTaskFabClickListener(FaceTaskActivity faceTaskActivity) {
        this.activity = faceTaskActivity;
    }

    @Override
    public void onClick(View v) {
        if (Utils.getFacesToAdd().size() <= 0) {
            Utils.showToast(FaceTaskActivity.appContext, R.string.allfaceshavebeenadded);
        }
    }
}
