package com.ralnerel.swn.link.wizardpager.core.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One page of a wizard: a key, a data bundle that is saved with the screen's state, and whether
 * the user must complete it before going further.
 */
public abstract class Page {

    protected final PageModel model;
    private final String key;
    private Bundle data = new Bundle();
    private boolean required;

    protected Page(PageModel model, String key) {
        this.model = model;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Bundle getData() {
        return data;
    }

    /** Replaces the data (from saved state) and tells the model's hosts. */
    public void resetData(Bundle data) {
        this.data = data;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        model.onPageDataChanged(this);
    }

    public boolean isRequired() {
        return required;
    }

    public Page setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public abstract boolean isCompleted();

    /** A new fragment showing this page, each time: the pager adapter keeps its own instances. */
    public abstract Fragment getFragment();
}
