/*
 * Handles the reset question raised by a long press in ContactsCallFragment: only choice 2 resets
 * the entry kept in selectedEntry and rebuilds the list and adapter.
 */
package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.QuestionListener;

class ResetDialogListener implements QuestionListener {

    final ContactsCallFragment fragment;


    ResetDialogListener(ContactsCallFragment contactscallfragment) {
        this.fragment = contactscallfragment;
    }

    @Override
    public void onChoice(int choice) {
        if (choice == 2) {
            AppUtils.resetNotif(fragment.selectedEntry);
            fragment.reloadAdapter();
        }
    }
}
