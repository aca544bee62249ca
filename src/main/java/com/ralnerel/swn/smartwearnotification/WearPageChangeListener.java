package com.ralnerel.swn.smartwearnotification;

import android.support.v4.view.ViewPager;

/**
 * Attached to the watch screen's pager; the two pages need nothing when they change.
 */
class WearPageChangeListener implements ViewPager.OnPageChangeListener {
    private final WearActivity activity;

    WearPageChangeListener(WearActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
