/*
 * Confirms the touch-area dialog of SelectDefTouchAreaType: it hides the dialog, saves the
 * selected area, and then sets the "initareamessagedone" preference to true.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

    final SelectDefTouchAreaType activity;

    DoneClickListener(SelectDefTouchAreaType selectDefTouchAreaType) {
        this.activity = selectDefTouchAreaType;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.hide();
        activity.saveSelectedArea();
        Utils.setBooleanPref(SelectDefTouchAreaType.appContext, "initareamessagedone", true);
    }
}
