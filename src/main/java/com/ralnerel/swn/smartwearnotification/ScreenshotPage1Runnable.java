/*
 * Second step of the pager capture chain. It points the screenshot path at screenshot_1.png and
 * moves to page 1, whose idle state makes PageChangeListener save it. It then schedules page 2 a
 * second later.
 */
package com.ralnerel.swn.smartwearnotification;

import android.os.Handler;

class ScreenshotPage1Runnable implements Runnable {
    final ScreenshotStartRunnable parent;

    ScreenshotPage1Runnable(ScreenshotStartRunnable startRunnable) {
        parent = startRunnable;
    }

    @Override
    public void run() {
        parent.host.screenshotPath = parent.path + "/screenshot_1.png";
        parent.host.pager.setCurrentItem(1);
        //trigger capture page 1->2 with onPageScrollStateChanged state = 0
        new Handler().postDelayed(
                new ScreenshotPage2Runnable(this),
                1000);
    }
}
