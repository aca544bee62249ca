/*
 * Reports option 0 to the optional listener and then closes the sound-type dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class RingtoneClickListener implements View.OnClickListener {
    final SelectNotifSoundDialog dialog;

    RingtoneClickListener(SelectNotifSoundDialog selectNotifSoundDialog) {
        dialog = selectNotifSoundDialog;
    }

    @Override
    public void onClick(View v) {
        // A missing listener only skips the report; the dialog still closes.
        if (dialog.listener != null)
            dialog.listener.onOptionSelected(0);
        dialog.dismiss();
    }
}
