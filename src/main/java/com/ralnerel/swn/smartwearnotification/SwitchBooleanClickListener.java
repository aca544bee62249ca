/*
 * Click listener that saves the switch's checked state under the given key through
 * Utils.saveSwitch, using the adapter's context; the state is read when the click arrives.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.Switch;

class SwitchBooleanClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final String key;
    final Switch toggle;

    /* Actions */

    SwitchBooleanClickListener(final SettingsAdapter adapter, final String key, final Switch toggle) {
        this.adapter = adapter;
        this.key = key;
        this.toggle = toggle;
    }

    @Override
    public void onClick(final View v) {
        Utils.saveSwitch(adapter.context, key, toggle.isChecked());
    }
}
