/*
 * Follows SetPieFragment's pager. A page selection hides the widget settings and records the page.
 * While owner.capturing is set, each return to the idle scroll state saves a 256 by 256 screenshot
 * of photoLayout.
 */
package com.ralnerel.swn.smartwearnotification;

import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SetPieFragment owner;

    PageChangeListener(SetPieFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is SCROLL_STATE_IDLE, so the capture runs once the page chosen by a screenshot
        // runnable has settled. Ordinary swipes write nothing, because capturing is false outside
        // a save.
        if (state == 0 && owner.capturing) { // pager IDLE
            owner.photoLayout.setDrawingCacheEnabled(true);
            Bitmap ScreenShot = owner.photoLayout.getDrawingCache();
            Bitmap bitmap = AppUtils.scaleBitmap(owner.context, ScreenShot, 256, 256);
            AppUtils.saveBitmap(bitmap, owner.screenshotPath);
            owner.photoLayout.setDrawingCacheEnabled(false);
            // Page 2 is the last step of the save chain, so this step ends capturing and hides the
            // block that savePanelSetFiles showed.
            if (owner.screenshotPath.contains("screenshot_2.png")) {
                owner.capturing = false;
                AppUtils.showToast(owner.context, R.string.savedone);
                owner.blockLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageSelected(int selectedPage) {
        owner.setWidgetSettingsVisible(false);
        owner.currentPage = selectedPage;
        AppUtils.logValue(owner.context, owner.logTag, "currentpage", owner.currentPage);
    }
}
