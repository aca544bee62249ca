/*
 * A completion listener for SettingsList whose onComplete does nothing, used where a callback
 * object is required.
 */
package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.CompletionListener;

class EmptyCallback implements CompletionListener
{
    final SettingsList outer;

    EmptyCallback(SettingsList outer)
    {
        this.outer = outer;
    }

    @Override // com.ralnerel.swn.link.dialogs.CompletionListener
    public void onComplete()
    {
    }
}
