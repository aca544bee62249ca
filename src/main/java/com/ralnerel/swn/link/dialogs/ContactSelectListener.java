/*
 * Callback through which ContactSelectDialog returns the ContactItem the user picked.
 */
package com.ralnerel.swn.link.dialogs;

import com.ralnerel.swn.link.item.ContactItem;

public interface ContactSelectListener {
    void onContactSelected(ContactItem contactInfo);

}
