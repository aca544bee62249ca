/*
 * Reacts to the ViewPager settling on a page: the extra slot past the last page finishes the
 * wizard after saving the done preference and calling performAction with 7 and 0. A real page is
 * marked in the strip and, unless ignoreNextSelect is set, needsRefresh is cleared and the buttons
 * are updated.
 */
package com.ralnerel.swn.link.wizardpager;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final WizardPager pager;

    PageChangeListener(WizardPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("onPageSelected", String.valueOf(position));

        if (position > pager.pages.size() - 1){
            AppUtils.savePreference(pager.appContext,"wizardasbeendone", true);
            AppUtils.performAction(pager.appContext, 7, 0);
            pager.finish();
        } else {
            pager.strip.setCurrentPage(position);
            // ignoreNextSelect skips the button update for one selection only and is reset here,
            // so the next selection updates normally.
            if (pager.ignoreNextSelect){
                pager.ignoreNextSelect = false;
            } else {
                pager.needsRefresh = false;
                pager.updateButtons();
            }
        }
    }


}
