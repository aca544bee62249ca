/*
 * Click handler for a dialog button tied to a list position. It records in preferences that
 * speaker output is supported and that this choice has been made, applies the notification sound
 * for that position, then dismisses the fragment's static dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SpeakerSupportClickListener implements View.OnClickListener {
    final ApplicationsFragment owner;
    final int position;

    SpeakerSupportClickListener(ApplicationsFragment applicationsFragment, int i) {
        owner = applicationsFragment;
        position = i;
    }

    @Override
    public void onClick(View v) {
        AppUtils.setPreference("isSpeakerSupported", Boolean.valueOf(true));
        AppUtils.setPreference("isSpeakerSupportedSet", Boolean.valueOf(true));
        owner.setNotifSound(position);
        ApplicationsFragment.dialog.dismiss();
    }
}
