/*
 * Stores a no answer to the speaker question and marks it as answered, so
 * ContactsCallFragment.onItemClick stops asking, then dismisses the static dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SpeakerNoListener implements View.OnClickListener {
    final ContactsCallFragment fragment;


    SpeakerNoListener(ContactsCallFragment contactsfragment) {
        this.fragment = contactsfragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.putBooleanPref("isSpeakerSupported", false);
        AppUtils.putBooleanPref("isSpeakerSupportedSet", true);
        ContactsCallFragment.activeDialog.dismiss();
    }
}
