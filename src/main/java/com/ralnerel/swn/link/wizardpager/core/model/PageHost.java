package com.ralnerel.swn.link.wizardpager.core.model;

/**
 * A screen that shows a PageModel's pages; the model tells it when a page's data has changed.
 */
public interface PageHost {

    void onPageInvalidated(Page page);
}
