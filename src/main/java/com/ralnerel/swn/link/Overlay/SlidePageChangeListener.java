package com.ralnerel.swn.link.Overlay;

import android.support.v4.view.ViewPager;

import com.ralnerel.swn.smartwearnotification.AppUtils2;

/**
 * Page change listener of the slide panel's pager: it logs the page the user lands on.
 */
class SlidePageChangeListener implements ViewPager.OnPageChangeListener {

    final SlideAppView slideView;

    SlidePageChangeListener(SlideAppView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        AppUtils2.log(slideView.context, slideView.logTag, "onPageSelected", position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
