/*
 * Named configuration record whose lookups go to a PairList: lookup returns a stored value by key
 * and getFlag asks whether a flag is set.
 */
package com.ralnerel.swn.link.widget.model;

import com.ralnerel.swn.link.item.PairList;

public class ItemConfig {

    private String name;
    private PairList store;

    /**
     * Leaves name and store null; lookup and getFlag need a store, so they only work on instances
     * built with the two-argument constructor.
     */
    public ItemConfig() {
    }

    public ItemConfig(String name, PairList store) {
        this.name = name;
        this.store = store;
    }

    public String getName() {
        return name;
    }

    public String lookup(String key) {
        return store.getValue(key);
    }

    public Boolean getFlag(String flag) {
        return store.isFlagSet(flag);
    }
}
