/*
 * Result callback: the filter dialog passes "" on OK and "-1" on delete.
 */
package com.ralnerel.swn.link.dialogs;

public interface FilterResultListener {
    void onFilterChosen(String newname);
}
