/*
 * Sets PhoneActivity.selectedItem to 0, then asks the activity to show "ApplicationsFragment"; the
 * item and position passed to a are not read.
 */
package com.ralnerel.swn.smartwearnotification;

import heinrichreimersoftware.material_drawer.a.b_2;
import heinrichreimersoftware.material_drawer.a.c_2;

/**
 * Drawer listener for the app notifications entry.
 */
class NotificationsDrawerListener implements c_2 {
    final PhoneActivity activity;

    NotificationsDrawerListener(PhoneActivity phoneActivity) {
        this.activity = phoneActivity;
    }

    @Override
    public void a(b_2 item, int position) {
        this.activity.selectedItem = 0;
        this.activity.showFragment("ApplicationsFragment");
    }
}
