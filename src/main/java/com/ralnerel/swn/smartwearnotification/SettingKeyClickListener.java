/*
 * Click listener that asks the adapter to open the setting named by this setting's key, which is
 * read when the click happens.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SettingKeyClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final Setting setting;

    /* Actions */

    SettingKeyClickListener(final SettingsAdapter adapter, final Setting setting) {
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public void onClick(final View v) {
        adapter.openSetting(setting.getKey());
    }
}
