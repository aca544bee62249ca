/*
 * Yes button of the contacts speaker dialog: records the speaker as supported and the question as
 * answered, starts the call for the stored row index, then dismisses ContactsFragment's shared
 * dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SpeakerChoiceClickListener implements View.OnClickListener {

    final ContactsFragment host;
    final int index;

    /* Actions */

    SpeakerChoiceClickListener(final ContactsFragment host, final int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onClick(final View v) {
        Utils.putBoolean("isSpeakerSupported", true);
        Utils.putBoolean("isSpeakerSupportedSet", true);
        host.startCall(index);
        ContactsFragment.activeDialog.dismiss();
    }
}
