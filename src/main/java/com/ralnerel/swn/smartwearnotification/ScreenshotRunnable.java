/*
 * Captures the sub-panel that captureSubPanels is showing into host.screenshotPath at full size,
 * unscaled. It lowers the pending count and calls captureSubPanels again, which shows the next
 * lower sub-panel or starts the pager captures.
 */
package com.ralnerel.swn.smartwearnotification;

import android.graphics.Bitmap;

class ScreenshotRunnable implements Runnable {
    final SetPieFragment host;
    final String path;

    ScreenshotRunnable(SetPieFragment ownerValue, String savePathValue) {
        host = ownerValue;
        path = savePathValue;
    }

    @Override
    public void run() {
        host.photoLayout.setDrawingCacheEnabled(true);
        Bitmap ScreenShot = host.photoLayout.getDrawingCache();
        AppUtils.saveBitmap(ScreenShot, host.screenshotPath);
        host.photoLayout.setDrawingCacheEnabled(false);
        host.pendingScreenshots--;
        host.captureSubPanels(path);
    }
}
