package com.ralnerel.swn.smartwearnotification;

import heinrichreimersoftware.material_drawer.a.b_2;
import heinrichreimersoftware.material_drawer.a.c_2;

/**
 * Drawer listener for the contacts call entry; the selected item and its position are not read.
 */
class ContactsCallDrawerListener implements c_2 {
    final PhoneActivity activity;

    ContactsCallDrawerListener(PhoneActivity phoneActivity) {
        this.activity = phoneActivity;
    }

    /**
     * Called when an item in the Navigation Drawer is selected.
     *
     * @param item the selected item
     * @param position the position of the item in the list
     */
    @Override
    public void a(b_2 item, int position) {
        // Set before showFragment runs, so it already holds this entry's number (4) when the
        // fragment is shown.
        this.activity.selectedItem = 4;
        this.activity.showFragment("ContactsCallFragment");
    }
}
