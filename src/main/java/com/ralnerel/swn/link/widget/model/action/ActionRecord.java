/*
 * Keyed PairList holder with no accessors; key and store are set only by the two-argument
 * constructor and stay null otherwise.
 */
package com.ralnerel.swn.link.widget.model.action;

import com.ralnerel.swn.link.item.PairList;

public class ActionRecord {
    private String key;
    private PairList store;

    public ActionRecord() {
    }

    public ActionRecord(String key, PairList store) {
        this.key = key;
        this.store = store;
    }
}
