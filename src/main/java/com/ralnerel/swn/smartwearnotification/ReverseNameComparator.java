/*
 * Orders strings in descending, case-insensitive order by comparing the second argument to the
 * first. For example, "beta" sorts before "Alpha", and "a" ties with "A".
 */
package com.ralnerel.swn.smartwearnotification;

import java.util.Comparator;

class ReverseNameComparator implements Comparator<String> {
    final SelectSaveActivity activity;

    ReverseNameComparator(SelectSaveActivity selectSaveActivity) {
        activity = selectSaveActivity;
    }

    @Override
    public int compare(String ref1,String ref2) {

        return  compareNames(ref1, ref2);

    }

    public int compareNames(String name1, String name2) {

        return  name2.compareToIgnoreCase(name1);

    }
}
