/*
 * Receives the choice from the reset question dialog. Choice 2 resets the fragment's
 * selectedTrigger through Utils, then rebuilds the list so the change shows; any other choice does
 * nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.QuestionListener;

class ResetDialogCallback implements QuestionListener {
    ResetDialogCallback(TriggersFragment fragment) {
        this.fragment = fragment;
    }
    private final TriggersFragment fragment;

    @Override
    public void onChoice(int res) {
        switch (res) {
            case 2:


                Utils.resetNotif(fragment.selectedTrigger);


                fragment.reloadList();


                break;
        }
    }

}
