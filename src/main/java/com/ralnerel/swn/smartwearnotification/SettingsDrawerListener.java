/*
 * Switches PhoneActivity to its settings screen: on selection it stores 8 in selectedItem and
 * passes "settings" to showFragment.
 */
package com.ralnerel.swn.smartwearnotification;

import heinrichreimersoftware.material_drawer.a.b_2;
import heinrichreimersoftware.material_drawer.a.c_2;

class SettingsDrawerListener implements c_2 {
    final PhoneActivity activity;

    SettingsDrawerListener(PhoneActivity phoneActivity) {
        this.activity = phoneActivity;
    }

    /**
     * Called when an item in the navigation drawer is selected.
     */

    @Override
    public void a(b_2 iDrawerItem, int position) {
        this.activity.selectedItem = 8;
        this.activity.showFragment("settings");
    }
}
