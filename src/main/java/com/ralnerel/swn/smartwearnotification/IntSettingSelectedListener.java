/*
 * Spinner listener that stores the selected position as an int setting under the setting's key,
 * using the adapter's context.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

class IntSettingSelectedListener implements AdapterView.OnItemSelectedListener {

    final SettingsAdapter adapter;
    final Setting setting;

    /* Actions */

    IntSettingSelectedListener(final SettingsAdapter adapter, final Setting setting) {
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent,
                               final View view,
                               final int position,
                               final long id) {
        // Writes only when the position differs from the stored value; because the fallback is -1,
        // an unset key is written even for position 0.
        if (Utils.getIntSetting(adapter.context, setting.getKey(), -1) != position) {
            Utils.setIntSetting(adapter.context, setting.getKey(), position);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) { }
}
