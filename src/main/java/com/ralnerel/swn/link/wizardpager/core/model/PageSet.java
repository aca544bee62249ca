package com.ralnerel.swn.link.wizardpager.core.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pages of a wizard, in the order they are shown.
 */
public class PageSet {

    private final List<Page> pages;

    public PageSet(Page... pages) {
        this.pages = new ArrayList<Page>(Arrays.asList(pages));
    }

    public List<Page> getPages() {
        return pages;
    }
}
