/*
 * Orders AppItem objects by display name, ignoring case, so AppSelectDialog can sort its app list
 * before filtering by search text.
 */
package com.ralnerel.swn.link.dialogs;

import com.ralnerel.swn.link.item.AppItem;

import java.util.Comparator;

class AppNameComparator implements Comparator {
    final AppSelectDialog dialog;

    AppNameComparator(AppSelectDialog dialog) {
        this.dialog = dialog;
    }

    public int compare(Object o1, Object o2) {
        return compareApps((AppItem) o1, (AppItem) o2);
    }

    public int compareApps(AppItem item1, AppItem item2) {
        // Names that differ only in case, such as "maps" and "Maps", compare as 0; because
        // Collections.sort is stable, they keep their fetched order.
        return item1.getName().compareToIgnoreCase(item2.getName());
    }
}
