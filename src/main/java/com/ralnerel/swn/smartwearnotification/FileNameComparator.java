/*
 * Orders face names for SelectFaceBackgroundActivity by comparing the second name to the first,
 * ignoring case, so "beta" sorts before "Alpha".
 */
package com.ralnerel.swn.smartwearnotification;

import java.util.Comparator;

class FileNameComparator implements Comparator {
    final SelectFaceBackgroundActivity activity;

    FileNameComparator(SelectFaceBackgroundActivity selectFaceBackgroundActivity) {
        this.activity = selectFaceBackgroundActivity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be Strings.
        return compareNames((String) lhs, (String) rhs);
    }

    public int compareNames(String name1, String name2) {
        return name2.compareToIgnoreCase(name1);
    }
}
