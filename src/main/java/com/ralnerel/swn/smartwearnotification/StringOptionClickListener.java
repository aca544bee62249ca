/*
 * Click listener that asks the adapter to open the setting named by the string given at
 * construction, which is fixed for the listener's lifetime.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class StringOptionClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final String value;

    /* Actions */

    StringOptionClickListener(final SettingsAdapter adapter, final String value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public void onClick(final View v) {
        adapter.openSetting(value);
    }
}
