/*
 * Dismisses ContactsCallFragment's one-time filter tip when its OK button is pressed, reaching the
 * dialog through the static activeDialog field.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FilterDialogOkListener implements View.OnClickListener {

    final ContactsCallFragment fragment;


    FilterDialogOkListener(ContactsCallFragment coproperty) {
        this.fragment = coproperty;
    }

    @Override
    public void onClick(View v) {
        ContactsCallFragment.activeDialog.dismiss();
    }
}
