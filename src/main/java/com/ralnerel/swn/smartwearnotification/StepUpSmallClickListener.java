/*
 * Click listener that steps the setting up by its small amount and, for advanced settings only,
 * refreshes the label with the display title read after the change.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.TextView;

class StepUpSmallClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final Setting setting;
    final TextView label;

    /* Actions */

    StepUpSmallClickListener(final SettingsAdapter adapter,
                             final Setting setting,
                             final TextView label) {
        this.adapter = adapter;
        this.setting = setting;
        this.label = label;
    }

    @Override
    public void onClick(final View view) {
        setting.stepUpSmall(adapter.context);
        if (setting.advanced) {
            label.setText(setting.getDisplayTitle(adapter.context));
        }
    }

}
