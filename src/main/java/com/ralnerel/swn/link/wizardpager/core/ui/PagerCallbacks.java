package com.ralnerel.swn.link.wizardpager.core.ui;

import com.ralnerel.swn.link.wizardpager.core.model.Page;

/**
 * The wizard's activity, as its page fragments see it: they look their page up by key.
 */
public interface PagerCallbacks {

    Page getPage(String key);
}
