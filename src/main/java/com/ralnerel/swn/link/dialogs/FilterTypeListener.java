package com.ralnerel.swn.link.dialogs;

public interface FilterTypeListener {
    /**
     * i is 0 for apps, 1 for contact and 2 for text.
     */
    void onFilterTypeSelected(int i);
}
