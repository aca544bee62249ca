/*
 * Pairs a name with a PairList; it has no accessors, so the fields are only set through the
 * constructor and stay null otherwise.
 */
package com.ralnerel.swn.link.widget.model.action;

import com.ralnerel.swn.link.item.PairList;

public class ActionHolder {
    private String name;
    private PairList store;

    public ActionHolder() {
    }

    public ActionHolder(String name, PairList store) {
        this.name = name;
        this.store = store;
    }
}
