/*
 * Reports option 1 to the optional listener and then closes the sound-type dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class TextToSpeechClickListener implements View.OnClickListener {
    final SelectNotifSoundDialog dialog;

    TextToSpeechClickListener(SelectNotifSoundDialog selectNotifSoundDialog) {
        dialog = selectNotifSoundDialog;
    }

    @Override
    public void onClick(View v) {
        // A missing listener only skips the report; the dialog still closes.
        if (dialog.listener != null)
            dialog.listener.onOptionSelected(1);
        dialog.dismiss();
    }
}
