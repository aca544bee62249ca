package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.item.AppItem;

import java.util.Comparator;

/**
 * Orders the installed apps by name, ignoring case.
 */
class AppComparator implements Comparator {
    final ApplicationsFragment fragment;

    AppComparator(ApplicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return ((AppItem) obj).getName().compareToIgnoreCase(((AppItem) obj1).getName());
    }
}
