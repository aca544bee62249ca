/*
 * Moves the ViewPager when the page strip reports a chosen page, clamping the target to the
 * adapter's last slot.
 */
package com.ralnerel.swn.link.wizardpager;

import com.ralnerel.swn.link.wizardpager.core.ui.PageSelectedListener;

class PagerPositionListener implements PageSelectedListener {
    final WizardPager pager;

    PagerPositionListener(WizardPager pager) {
        this.pager = pager;
    }

    @Override
    public void setPage(int position) {
        //don't enable pages past what is visible by adapter.count.
        position = Math.min(pager.adapter.getCount()-1, position);

        // Calls setCurrentItem only when the target differs from the current page.
        if (pager.pager.getCurrentItem() != position){
            pager.pager.setCurrentItem(position);
        }
    }
}
