package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.Switch;

class EnabledSwitchClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final String key;
    final Switch toggle;

    /* Actions */

    EnabledSwitchClickListener(final SettingsAdapter adapter, final String key, final Switch toggle) {
        this.adapter = adapter;
        this.key = key;
        this.toggle = toggle;
    }

    @Override
    public void onClick(final View v) {
        // Stored under key plus "enabled", e.g. key "vibrate" becomes "vibrateenabled", never
        // under key itself.
        Utils.setBooleanSetting(adapter.context, key + "enabled", toggle.isChecked());
    }
}
