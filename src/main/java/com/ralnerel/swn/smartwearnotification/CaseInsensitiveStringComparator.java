/*
 * Orders strings alphabetically without regard to case, through String.compareToIgnoreCase.
 */
package com.ralnerel.swn.smartwearnotification;

import java.util.Comparator;

final class CaseInsensitiveStringComparator implements Comparator<String> {

    public int compare(String s1, String s2) {
        return s1.compareToIgnoreCase(s2);
    }
}
