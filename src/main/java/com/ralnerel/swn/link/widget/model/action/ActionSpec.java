/*
 * Titled PairList holder with no accessors; title and store are set only by the two-argument
 * constructor, else they stay null.
 */
package com.ralnerel.swn.link.widget.model.action;

import com.ralnerel.swn.link.item.PairList;

public class ActionSpec {
    private String title;
    private PairList store;

    public ActionSpec() {
    }

    public ActionSpec(String title, PairList store) {
        this.title = title;
        this.store = store;
    }
}
