package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.DialogListener;

/**
 * Declares no methods of its own and only holds outer.
 */
class EmptyListener implements DialogListener
{
    final SettingsList outer;

    EmptyListener(SettingsList outer)
    {
        this.outer = outer;
    }
}
