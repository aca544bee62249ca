/*
 * Orders ContactItem objects by name, ignoring case, so ContactSelectDialog can sort its contacts
 * before applying the search filter.
 */
package com.ralnerel.swn.link.dialogs;

import com.ralnerel.swn.link.item.ContactItem;

import java.util.Comparator;

class ContactNameComparator implements Comparator {
    final ContactSelectDialog dialog;

    ContactNameComparator(ContactSelectDialog dialog) {
        this.dialog = dialog;
    }

    public int compare(Object o1, Object o2) {
        return compareContacts((ContactItem) o1, (ContactItem) o2);
    }

    public int compareContacts(ContactItem item1, ContactItem item2) {
        return item1.getName().compareToIgnoreCase(item2.getName());
    }
}
