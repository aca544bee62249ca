/*
 * Click handler for the icon on the second pager page: it toggles the aloud setting through Utils,
 * redraws that icon from the new state, then vibrates for 100 ms.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class MuteTwoClickListener implements View.OnClickListener {

    MuteTwoClickListener(WearActivity activity) {
        this.activity = activity;
    }

    private final WearActivity activity;

    @Override
    public void onClick(View v) {


        Utils.toggleAloud();


       activity.muteTwoIcon.setImageBitmap(Utils.getAloudBitmap(-1));


        Utils.vibrate(WearActivity.appContext, 100);


    }
}
