/*
 * Click listener that stores the string "1" under the given key through Utils.setStringSetting,
 * overwriting any earlier value.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class SetToOneClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final String key;

    /* Actions */

    SetToOneClickListener(final SettingsAdapter adapter, final String key) {
        this.adapter = adapter;
        this.key = key;
    }

    @Override
    public void onClick(final View v) {
        Utils.setStringSetting(adapter.context, key, "1");
    }
}
