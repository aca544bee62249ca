/*
 * Click listener that raises a stored numeric string setting by a fixed step and, for two known
 * setting keys, rewrites the row's title with the new value.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.TextView;

class StepUpClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final String key;
    final Setting setting;
    final int step;
    final View rowView;

    /* Actions */

    StepUpClickListener(final SettingsAdapter adapter,
                        final String key,
                        final Setting setting,
                        final int step,
                        final View rowView) {
        this.adapter = adapter;
        this.key = key;
        this.setting = setting;
        this.step = step;
        this.rowView = rowView;
    }

    @Override
    public void onClick(final View view) {
        final int value = Utils.getStringSettingAsInt(adapter.context, key, setting.getDefaultValue());
        // No upper bound is checked here, unlike the floor at zero in StepDownClickListener; value
        // 10 with step 5 stores "15".
        Utils.setStringSetting(adapter.context, key, String.valueOf(value + step));
        // The distance title reads the stored string back with "30" as fallback; the strength
        // title shows (value + step) times 50, so 4 plus 1 gives 250 ms.
        if (setting.getKey().equals("swipedist_distance")) {
            ((TextView) rowView.findViewById(R.id.title)).setText(Utils.getStringSetting(adapter.context, key, "30")
                    + adapter.context.getString(R.string.distancepourc));
        } else if (setting.getKey().equals("addvibrate_strengh")) {
            ((TextView) rowView.findViewById(R.id.title)).setText(adapter.context.getString(R.string.strength) +
                    ": "
                    + String.valueOf((value + step) * 50) + " ms");
        }
    }
}
