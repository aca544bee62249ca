/*
 * Handles a click by clearing the static SettingsList.busy flag and then refreshing the list, the
 * same way DismissClickListener does.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{
    final SettingsList outer;

    ResetClickListener(SettingsList outer)
    {
        this.outer = outer;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view)
    {
        SettingsList.busy = false;
        this.outer.refresh();
    }
}
