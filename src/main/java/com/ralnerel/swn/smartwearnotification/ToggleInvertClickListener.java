/*
 * Click listener that stores the inverse of the SwitchButton's checked state under the key, so a
 * checked button saves false and an unchecked one saves true.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

class ToggleInvertClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final String key;
    final SwitchButton toggle;

    /* Actions */

    ToggleInvertClickListener(final SettingsAdapter adapter, final String key, final SwitchButton toggle) {
        this.adapter = adapter;
        this.key = key;
        this.toggle = toggle;
    }

    @Override
    public void onClick(final View v) {
        Utils.setBooleanSetting(adapter.context, key, !toggle.isChecked());
    }
}
