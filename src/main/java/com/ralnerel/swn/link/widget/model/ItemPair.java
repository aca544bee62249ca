/*
 * Holds two strings set in the constructor; there are no setters, so getFirst and getSecond return
 * the values passed in.
 */
package com.ralnerel.swn.link.widget.model;

public class ItemPair {

    private String first;
    private String second;

    public ItemPair(String first, String second) {

        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
