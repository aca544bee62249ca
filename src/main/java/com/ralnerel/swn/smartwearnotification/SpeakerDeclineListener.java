package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * Answers "no" to the speaker question of the applications list: the question is not asked
 * again, and the apps are not played on the watch's speaker.
 */
class SpeakerDeclineListener implements View.OnClickListener {
    final ApplicationsFragment fragment;

    SpeakerDeclineListener(ApplicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppUtils.setPreference("isSpeakerSupported", false);
        AppUtils.setPreference("isSpeakerSupportedSet", true);
        ApplicationsFragment.dialog.dismiss();
    }
}
