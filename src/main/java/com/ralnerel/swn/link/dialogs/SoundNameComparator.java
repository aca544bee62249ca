/*
 * Orders user sound file names without regard to case, so "alarm" sorts before "Bell".
 */
package com.ralnerel.swn.link.dialogs;

import java.util.Comparator;

class SoundNameComparator implements Comparator<String> {
    final SelectNotifRingDialog fragment;

    SoundNameComparator(SelectNotifRingDialog selectNotifRingDialog) {
        fragment = selectNotifRingDialog;
    }

    public int compareNames(String s1, String s2) {
        // The result is negative, zero or positive, depending on how the names compare once case
        // is ignored.
        return s1.compareToIgnoreCase(s2);
    }

    @Override
    public int compare(String lhs, String rhs) {
        return compareNames(lhs, rhs);
    }
}
