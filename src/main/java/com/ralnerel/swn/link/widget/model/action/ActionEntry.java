/*
 * Named action record backed by a PairList; lookup reads one value by key, while getStore returns
 * the same PairList instance the record holds.
 */
package com.ralnerel.swn.link.widget.model.action;

import com.ralnerel.swn.link.item.PairList;

public class ActionEntry {

    private String name;
    private PairList store;

    public ActionEntry(String name, PairList store) {
        this.name = name;
        this.store = store;
    }

    public String getName() {
        return name;
    }

    public String lookup(String key) {
        return store.getValue(key);
    }

    public PairList getStore() {
        return store;
    }

}
