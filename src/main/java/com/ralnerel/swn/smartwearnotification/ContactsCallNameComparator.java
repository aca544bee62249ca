/*
 * Orders ContactItem objects by name, ignoring case, for the sort in
 * ContactsCallFragment.loadContacts; a non-ContactItem argument makes the cast throw
 * ClassCastException.
 */
package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.item.ContactItem;

import java.util.Comparator;

class ContactsCallNameComparator implements Comparator {
    final ContactsCallFragment fragment;


    ContactsCallNameComparator(ContactsCallFragment contactscallfragment) {
        this.fragment = contactscallfragment;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareNames((ContactItem) obj, (ContactItem) obj1);
    }

    public int compareNames(ContactItem widget, ContactItem widget1) {
        return widget.getName().compareToIgnoreCase(widget1.getName());
    }
}
