/*
 * Click handler for the mute icon on the first pager page: it toggles mute through Utils, redraws
 * that icon from the new state, then vibrates for 100 ms as feedback.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class MuteOneClickListener implements View.OnClickListener {

    MuteOneClickListener(WearActivity activity) {
        this.activity = activity;
    }

    private final WearActivity activity;

    @Override
    public void onClick(View v) {



        Utils.toggleMute();


       activity.muteOneIcon.setImageBitmap(Utils.getMuteBitmap(-1));

        Utils.vibrate(WearActivity.appContext, 100);


    }
}
