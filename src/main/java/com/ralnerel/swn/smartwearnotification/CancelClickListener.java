/*
 * Closes the touch-area dialog of SelectDefTouchAreaType without saving anything, unlike
 * DoneClickListener, which also saves the selected area.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final SelectDefTouchAreaType activity;

    CancelClickListener(SelectDefTouchAreaType selectDefTouchAreaType) {
        this.activity = selectDefTouchAreaType;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.hide();

    }
}
