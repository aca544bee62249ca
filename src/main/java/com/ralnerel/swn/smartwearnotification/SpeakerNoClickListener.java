/*
 * The "No" answer of the speaker question: it records that no speaker is supported and that the
 * question was answered, then closes the dialog without setting a sound.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SpeakerNoClickListener implements View.OnClickListener {

    SpeakerNoClickListener(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    private final TriggersFragment fragment;

    @Override
    public void onClick(View v) {

        Utils.putBoolean("isSpeakerSupported", false);

        // Once this flag is true, onItemClick stops showing the speaker question and goes straight
        // to the device check.
        Utils.putBoolean("isSpeakerSupportedSet", true);


        TriggersFragment.filterDialog.dismiss();

    }
}
