/*
 * Hides the feedback layout it was given and records the flag "sendfeedbackshown" as true through
 * AppUtils.saveFlag, using the static PhoneActivity.appContext rather than the clicked view's
 * context.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Hides the feedback banner for good.
 */
class FeedbackExitListener implements View.OnClickListener {
    final PhoneActivity activity;
    final RelativeLayout feedbackLayout;

    FeedbackExitListener(PhoneActivity activity, RelativeLayout feedbackLayout) {
        this.activity = activity;
        this.feedbackLayout = feedbackLayout;
    }

    @Override
    public void onClick(View v) {
        feedbackLayout.setVisibility(View.GONE);
        AppUtils.saveFlag(PhoneActivity.appContext, "sendfeedbackshown", true);
    }
}
