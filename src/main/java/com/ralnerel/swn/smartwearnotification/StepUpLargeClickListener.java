/*
 * Click listener that calls the setting's stepUpLarge and, when isAdvancedFlag is true, refreshes
 * the given label with the display title computed after the step.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.TextView;

class StepUpLargeClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final Setting setting;
    final TextView label;

    /* Actions */

    StepUpLargeClickListener(final SettingsAdapter adapter,
                             final Setting setting,
                             final TextView label) {
        this.adapter = adapter;
        this.setting = setting;
        this.label = label;
    }

    @Override
    public void onClick(final View view) {
        setting.stepUpLarge(adapter.context);
        if (setting.isAdvancedFlag()) {
            label.setText(setting.getDisplayTitle(adapter.context));
        }
    }
}
