/*
 * Named action whose action string is kept in a PairList under the key "Action" and read back by
 * getAction through findValue.
 */
package com.ralnerel.swn.link.widget.model.action;

import com.ralnerel.swn.link.item.PairList;

public class ActionItem {
    private String name;
    private PairList store;

    /**
     * Leaves store null, so getAction needs an instance built with the two-argument constructor.
     */
    public ActionItem() {
    }

    public ActionItem(String name, String act) {
        this.name = name;
        store =new PairList("Action",act);
    }
    public String getAction(){
        return store.findValue("Action");
    }

    public String getName() {
        return name;
    }
}
