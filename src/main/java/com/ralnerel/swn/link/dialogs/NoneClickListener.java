/*
 * Reports option 2 to the optional listener and then closes the sound-type dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class NoneClickListener implements View.OnClickListener {
    final SelectNotifSoundDialog dialog;

    NoneClickListener(SelectNotifSoundDialog selectNotifSoundDialog) {
        dialog = selectNotifSoundDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null)
            dialog.listener.onOptionSelected(2);
        // The dialog closes even when no listener is set.
        dialog.dismiss();
    }
}
