package com.ralnerel.swn.link.wizardpager.core.model;

import android.support.v4.app.Fragment;

import com.ralnerel.swn.link.wizardpager.core.ui.StepFragment;

/**
 * A page of the tour: a title and a tip, with nothing to fill in, so it is always complete.
 */
public class PageStep extends Page {

    private final int titleRes;
    private final int tipRes;

    public PageStep(PageModel model, String key, int titleRes, int tipRes) {
        super(model, key);
        this.titleRes = titleRes;
        this.tipRes = tipRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getTipRes() {
        return tipRes;
    }

    @Override
    public boolean isCompleted() {
        return true;
    }

    @Override
    public Fragment getFragment() {
        return StepFragment.create(getKey());
    }
}
