/*
 * Click listener that calls the setting's stepDownLarge and, only for advanced settings, refreshes
 * the given label with the display title computed after the step.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.TextView;

class StepDownLargeClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final Setting setting;
    final TextView label;

    /* Actions */

    StepDownLargeClickListener(final SettingsAdapter adapter,
                               final Setting setting,
                               final TextView label) {
        this.adapter = adapter;
        this.setting = setting;
        this.label = label;
    }

    @Override
    public void onClick(final View view) {
        setting.stepDownLarge(adapter.context);
        if (setting.advanced) {
            label.setText(setting.getDisplayTitle(adapter.context));
        }
    }
}
