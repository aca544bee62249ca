package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.DialogCallback;

/**
 * Completion callback for dialogs that need no follow-up; onComplete does nothing.
 */
class EmptyCallback implements DialogCallback
{
    final SettingsList outer;

    EmptyCallback(SettingsList outer)
    {
        this.outer = outer;
    }

    @Override // com.ralnerel.swn.link.dialogs.DialogCallback
    public void onComplete()
    {
    }
}
