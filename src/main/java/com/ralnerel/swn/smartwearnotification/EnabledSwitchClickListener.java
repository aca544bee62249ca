/*
 * Click listener that saves a switch's checked state as a boolean under key plus "enabled",
 * through one of two stores chosen by the constructor that built it.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.Switch;

/**
 * Stores the switch state under key + "enabled", for a row of a SettingsAdapter or of a
 * SettingsList.
 */
class EnabledSwitchClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final SettingsList outer;
    final String key;
    final Switch toggle;

    /* Actions */

    EnabledSwitchClickListener(final SettingsAdapter adapter, final String key, final Switch toggle) {
        this.adapter = adapter;
        this.outer = null;
        this.key = key;
        this.toggle = toggle;
    }

    /**
     * Each constructor sets exactly one of adapter and outer and leaves the other null; onClick
     * picks the store from that.
     */
    EnabledSwitchClickListener(SettingsList outer, String prefix, Switch toggle)
    {
        this.adapter = null;
        this.outer = outer;
        this.key = prefix;
        this.toggle = toggle;
    }

    @Override
    public void onClick(final View v) {
        // With an adapter the value goes through Utils.setBooleanSetting; otherwise it goes
        // through AppUtils.putBoolean on the SettingsList context. For example, key "led" stores
        // "ledenabled".
        if (adapter != null) {
            Utils.setBooleanSetting(adapter.context, key + "enabled", toggle.isChecked());
        } else {
            AppUtils.putBoolean(this.outer.context, this.key + "enabled", Boolean.valueOf(this.toggle.isChecked()));
        }
    }
}
