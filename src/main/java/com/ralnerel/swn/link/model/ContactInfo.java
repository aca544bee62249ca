package com.ralnerel.swn.link.model;

/**
 * An address-book contact found in a notification or a call: its id, its name, and whether a
 * notification has named it before.
 */
public class ContactInfo {

    String id;
    String name;
    boolean known;

    public ContactInfo(String id, String name, boolean known) {
        this.id = id;
        this.name = name;
        this.known = known;
    }

    /** Whether a notification has already named this contact (see AppUtils.queueNewContact). */
    public boolean isKnown() {
        return known;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
