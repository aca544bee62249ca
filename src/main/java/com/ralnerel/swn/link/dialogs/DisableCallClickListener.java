/*
 * Handler for the phone play button: calls sendAudio(false) on the edited item, where the watch
 * button passes true.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class DisableCallClickListener implements View.OnClickListener {
    final DefCallNotificationDialog fragment;
    DisableCallClickListener(DefCallNotificationDialog d) {
        this.fragment = d;
    }
    @Override
    public void onClick(View v) {
        fragment.settings.sendAudio(false);
    }
}
