/*
 * Previous-button handler that steps the ViewPager back one page; updateButtons makes the button
 * invisible on the first page.
 */
package com.ralnerel.swn.link.wizardpager;

import android.view.View;

class PrevClickListener implements View.OnClickListener {
    final WizardPager pager;

    PrevClickListener(WizardPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        pager.pager.setCurrentItem(pager.pager.getCurrentItem() - 1);
    }
}
