/*
 * Click listener attached to WearActivity's ViewPager; its onClick body is empty, so taps on the
 * pager itself do nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class PagerClickListener implements View.OnClickListener {
    PagerClickListener(WearActivity activity) {
        this.activity = activity;
    }
    private final WearActivity activity;

    @Override
    public void onClick(View v) {



    }
}
