/*
 * A HistoryListener bound to a SettingsList that adds no behaviour of its own.
 */
package com.ralnerel.swn.smartwearnotification;

import com.ralnerel.swn.link.dialogs.HistoryListener;

class EmptyListener implements HistoryListener
{
    final SettingsList outer;

    EmptyListener(SettingsList outer)
    {
        this.outer = outer;
    }
}
