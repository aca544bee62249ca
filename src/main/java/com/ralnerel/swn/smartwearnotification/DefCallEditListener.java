/*
 * Opens the default call notification dialog when the button bound in
 * ContactsCallFragment.bindViews is clicked. It loads the stored "DefCall" notification item, or
 * builds a new one when none is stored, and shows the dialog on the fragment manager of
 * PhoneActivity.activityContext.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

import com.ralnerel.swn.link.dialogs.DefCallNotificationDialog;
import com.ralnerel.swn.link.item.NotifItem;

class DefCallEditListener implements View.OnClickListener {

    final ContactsCallFragment fragment;

    DefCallEditListener(ContactsCallFragment contactscallfragment) {
        this.fragment = contactscallfragment;
    }

    @Override
    public void onClick(View view) {

        NotifItem nf = AppUtils.getNotifItem("DefCall");
        if (nf == null) {
            nf = new NotifItem("DefCall", true);
        }
        DefCallNotificationDialog d = DefCallNotificationDialog.newInstance(
                new DefCallDialogListener(this), nf
        );
        FragmentManager fm = ((Activity) PhoneActivity.activityContext).getFragmentManager();
        d.show(fm, "");
    }
}
