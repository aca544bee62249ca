/*
 * Switches PhoneActivity to its custom filters screen: on selection it stores 2 in selectedItem
 * and passes "CustomFiltersFragment" to showFragment.
 */
package com.ralnerel.swn.smartwearnotification;

import heinrichreimersoftware.material_drawer.a.b_2;
import heinrichreimersoftware.material_drawer.a.c_2;

class CustomFiltersDrawerListener implements c_2 {
    final PhoneActivity activity;

    CustomFiltersDrawerListener(PhoneActivity phoneActivity) {
        this.activity = phoneActivity;
    }

    /**
     * Called when an item in the navigation drawer is selected.
     */

    @Override
    public void a(b_2 iDrawerItem, int position) {
        this.activity.selectedItem = 2;
        this.activity.showFragment("CustomFiltersFragment");
    }
}
