/*
 * Click listener that calls the setting's stepDownSmall and, only when the setting's advanced
 * field is true, puts the display title computed after the step into the label.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.TextView;

class StepDownSmallAltClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final Setting setting;
    final TextView label;

    /* Actions */

    StepDownSmallAltClickListener(final SettingsAdapter adapter,
                                  final Setting setting,
                                  final TextView label) {
        this.adapter = adapter;
        this.setting = setting;
        this.label = label;
    }

    @Override
    public void onClick(final View view) {
        setting.stepDownSmall(adapter.context);
        if (setting.advanced) {
            label.setText(setting.getDisplayTitle(adapter.context));
        }
    }

}
