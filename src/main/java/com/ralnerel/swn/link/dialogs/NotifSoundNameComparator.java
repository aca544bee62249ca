/*
 * Orders the bundled notification sound names without regard to case, so "alarm" sorts before
 * "Bell".
 */
package com.ralnerel.swn.link.dialogs;

import java.util.Comparator;

class NotifSoundNameComparator implements Comparator<String> {
    final SelectNotifRingDialog fragment;

    NotifSoundNameComparator(SelectNotifRingDialog selectNotifRingDialog) {
        fragment = selectNotifRingDialog;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return compareNames(lhs, rhs);
    }

    public int compareNames(String s1, String s2) {
        // compareToIgnoreCase returns a negative number for "alarm" against "Bell", because 'a'
        // comes before 'b' once case is ignored.
        return s1.compareToIgnoreCase(s2);
    }
}
