/*
 * Read-aloud switch handler: copies the switch's checked state into the edited item's readNotif
 * flag on each click.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class SpeakToggleClickListener implements View.OnClickListener  {
    final DefCallNotificationDialog fragment;
    SpeakToggleClickListener(DefCallNotificationDialog d) {
        this.fragment = d;
    }
    @Override
    public void onClick(View v) {
        fragment.settings.setReadNotif(fragment.speakSwitch.isChecked());
    }
}
