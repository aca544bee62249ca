/*
 * Last step of the capture chain: it targets screenshot_2.png and moves to page 2.
 * PageChangeListener saves that page and ends the capture when it sees that name.
 */
package com.ralnerel.swn.smartwearnotification;

class ScreenshotPage2Runnable implements Runnable {
    final ScreenshotPage1Runnable parent;

    ScreenshotPage2Runnable(ScreenshotPage1Runnable page1Runnable) {
        parent = page1Runnable;
    }

    @Override
    public void run() {
        parent.parent.host.screenshotPath = parent.parent.path + "/screenshot_2.png";
        parent.parent.host.pager.setCurrentItem(2);
    }
}
