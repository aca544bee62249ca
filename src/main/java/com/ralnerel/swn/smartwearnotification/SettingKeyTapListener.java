/*
 * Tap listener that has the adapter open the setting whose key belongs to the Setting given at
 * construction, read at click time.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SettingKeyTapListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final Setting setting;

    /* Actions */

    SettingKeyTapListener(final SettingsAdapter adapter, final Setting setting) {
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public void onClick(final View view) {
        adapter.openSetting(setting.getKey());
    }
}
