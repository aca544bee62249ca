/*
 * Spinner listener that hands the selected position to the setting's selectOption along with the
 * adapter's context.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.AdapterView;

class OptionSelectedListener implements AdapterView.OnItemSelectedListener {

    final SettingsAdapter adapter;
    final Setting setting;

    /* Actions */

    OptionSelectedListener(final SettingsAdapter adapter, final Setting setting) {
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent,
                               final View view,
                               final int position,
                               final long id) {
        final String options = setting.getOptions();
        final String[] split = options.split(";");
        // The raw position is passed; how it maps onto the semicolon-separated options string is
        // left to Setting.selectOption. Clearing the selection does nothing.
        setting.selectOption(adapter.context, position);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) { }

}
