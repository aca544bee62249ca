/*
 * Sound-label click handler that delegates to showSoundPicker, which opens the picker and routes
 * the choice to SoundSelectionListener.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class ShowSoundPickerClickListener implements View.OnClickListener {
    final DefCallNotificationDialog fragment;
    ShowSoundPickerClickListener(DefCallNotificationDialog d) {
        this.fragment = d;
    }
    @Override
    public void onClick(View v) {
        fragment.showSoundPicker();
    }
}
