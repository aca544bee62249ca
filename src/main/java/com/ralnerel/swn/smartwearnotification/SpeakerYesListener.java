/*
 * Handles a yes to the speaker question: it stores the answer and marks it as given, starts the
 * call for the position captured when the dialog was built, then dismisses the static dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SpeakerYesListener implements View.OnClickListener {

    final ContactsCallFragment fragment;
    final int index;


    SpeakerYesListener(ContactsCallFragment contactscallfragment, int position) {
        this.fragment = contactscallfragment;
        this.index = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.putBooleanPref("isSpeakerSupported", true);
        AppUtils.putBooleanPref("isSpeakerSupportedSet", true);
        fragment.startCall(index);
        ContactsCallFragment.activeDialog.dismiss();
    }
}
