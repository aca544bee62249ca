/*
 * First step of the pager capture chain. It sets capturing so PageChangeListener saves on idle,
 * targets screenshot_0.png under path and moves to page 0. It then schedules page 1 a second
 * later.
 */
package com.ralnerel.swn.smartwearnotification;

import android.os.Handler;

class ScreenshotStartRunnable implements Runnable {
    final SetPieFragment host;
    final String path;

    ScreenshotStartRunnable(SetPieFragment ownerValue, String savePathValue) {
        host = ownerValue;
        path = savePathValue;
    }

    @Override
    public void run() {
        host.capturing = true;
        host.screenshotPath = path + "/screenshot_0.png";
        host.pager.setCurrentItem(0);
        //trigger capture page 0->1 with onPageScrollStateChanged state = 0
        new Handler().postDelayed(
                new ScreenshotPage1Runnable(this),
                1000);
    }
}
