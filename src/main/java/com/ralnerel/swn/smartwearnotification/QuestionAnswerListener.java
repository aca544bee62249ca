/*
 * Answer listener for a question dialog: choice 2 resets the contacts fragment's selected entry
 * and reloads its list, and other choices do nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.QuestionListener;

class QuestionAnswerListener implements QuestionListener {

    final ContactsFragment host;

    /* Actions */

    QuestionAnswerListener(final ContactsFragment host) {
        this.host = host;
    }

    @Override
    public void onChoice(final int choice) {
        if (choice == 2) {
            Utils.resetNotif(host.selectedEntry);
            host.reloadAdapter();
        }
    }
}
