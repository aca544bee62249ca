/*
 * Answer handler for a question from ApplicationsFragment. Choice 2 updates the selected app and
 * then reloads the list adapter; any other value is ignored.
 */
package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.QuestionListener;

class SetupStateListener implements QuestionListener {
    final ApplicationsFragment owner;

    SetupStateListener(ApplicationsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChoice(int value) {
        switch (value) {
        case 2:
            Utils.updateApp(owner.selectedApp);
            owner.reloadAdapter();
            break;
        }
    }
}
