/*
 * Next-button handler that advances the wizard one page, or on the last page saves the done
 * preference, calls performAction with 7 and 0 and closes the activity.
 */
package com.ralnerel.swn.link.wizardpager;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class NextClickListener implements View.OnClickListener {
    final WizardPager pager;

    NextClickListener(WizardPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        // With 9 pages the test is current > 7, so it holds only on index 8, the last real page.
        if(pager.pager.getCurrentItem() > pager.pages.size() - 2) {
            AppUtils.savePreference(pager.appContext, "wizardasbeendone", true);
            AppUtils.performAction(pager.appContext, 7, 0);
            pager.finish();
        } else {
            pager.pager.setCurrentItem(pager.pager.getCurrentItem() + 1);
        }
    }
}
