/*
 * The "Yes" answer of the speaker question: it records speaker support and that the question was
 * answered, opens the sound setting for the row captured when the dialog was built, then closes
 * the dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SpeakerYesClickListener implements View.OnClickListener {

    private final int position;

    SpeakerYesClickListener(TriggersFragment fragment,  int position) {
        this.fragment = fragment;
        this.position = position;
    }

    private final TriggersFragment fragment;

    @Override
    public void onClick(View v) {

        Utils.putBoolean("isSpeakerSupported", true);

        Utils.putBoolean("isSpeakerSupportedSet", true);

        // position is the index into fragment.items that onItemClick passed through
        // showSpeakerDialog.
        fragment.setNotifSound(position);


        TriggersFragment.filterDialog.dismiss();

    }
}
