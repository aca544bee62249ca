/*
 * Click listener that saves the switch's checked state as a boolean setting under the setting's
 * key. A Switch toggles before its click listener runs, so the saved value is the new state.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.Switch;

class SettingSwitchClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final Setting setting;
    final Switch toggle;

    /* Actions */

    SettingSwitchClickListener(final SettingsAdapter adapter, final Setting setting, final Switch toggle) {
        this.adapter = adapter;
        this.setting = setting;
        this.toggle = toggle;
    }

    @Override
    public void onClick(final View v) {
        Utils.setBooleanSetting(adapter.context, setting.getKey(), toggle.isChecked());
    }
}
