package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.Switch;

/**
 * Stores the switch state under prefix + "enabled".
 */
class EnabledSwitchClickListener implements View.OnClickListener
{
    final SettingsList outer;
    final String prefix;
    final Switch toggle;

    EnabledSwitchClickListener(SettingsList outer, String prefix, Switch toggle)
    {
        this.outer = outer;
        this.prefix = prefix;
        this.toggle = toggle;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view)
    {
        // A Switch toggles before its click listener runs, so isChecked is already the new state.
        AppUtils.putBoolean(this.outer.context, this.prefix + "enabled", Boolean.valueOf(this.toggle.isChecked()));
    }
}
