/*
 * No button of the contacts speaker dialog: records the speaker as unsupported but the question as
 * answered, then dismisses the shared dialog without starting a call.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SpeakerNotSupportedListener implements View.OnClickListener {

    final ContactsFragment host;

    /* Actions */

    SpeakerNotSupportedListener(final ContactsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(final View view) {
        Utils.putBoolean("isSpeakerSupported", false);
        Utils.putBoolean("isSpeakerSupportedSet", true);
        ContactsFragment.activeDialog.dismiss();
    }
}
