/*
 * Click listener that lowers a stored numeric string setting by a fixed step and, for two known
 * setting keys, rewrites the row's title to show the new value.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.TextView;

class StepDownClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;
    final String key;
    final Setting setting;
    final int step;
    final View rowView;
    /* Actions */

    StepDownClickListener(final SettingsAdapter adapter,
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
        final int value = Utils.getStringSettingAsInt(adapter.context, key,
                setting.getDefaultValue());
        // The step is applied only if the result stays at zero or above. For example, value 2 with
        // step 5 would give -3, so nothing is stored and the title is left as it is.
        if (value - step > -1) {
            Utils.setStringSetting(adapter.context, key,
                    String.valueOf(value - step));
            // The distance title reads the value back from storage with "30" as fallback; the
            // strength title multiplies the new value by 50, so a stored 4 shows as 200 ms.
            if (setting.getKey().equals("swipedist_distance")) {
                ((TextView) rowView.findViewById(R.id.title))
                        .setText(Utils.getStringSetting(adapter.context, key,
                                "30")
                                + adapter.context.getString(R.string.distancepourc));
            } else if (setting.getKey().equals("addvibrate_strengh")) {
                ((TextView) rowView.findViewById(R.id.title))
                        .setText(adapter.context.getString(R.string.strength) +
                                ": "
                                + String.valueOf((value - step) * 50) + " ms");
            }
        }
    }
}
