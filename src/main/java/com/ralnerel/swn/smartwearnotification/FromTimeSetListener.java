/*
 * Shows the picked time in either 24-hour or 12-hour form, depending on the timeas24 setting. A
 * key prefix lets each settings entry keep its own start time.
 */
package com.ralnerel.swn.smartwearnotification;

import android.widget.TextView;

import mirko.android.datetimepicker.time.RadialPickerLayout;
import mirko.android.datetimepicker.time.TimePickerDialog;

/**
 * Handles the picked "from" time. It updates the label and stores minutes under
 * prefix + "from".
 */
class FromTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
    final SettingsList outer;
    final TextView label;
    final String prefix;

    FromTimeSetListener(SettingsList outer, TextView label, String prefix)
    {
        this.outer = outer;
        this.label = label;
        this.prefix = prefix;
    }

    @Override // mirko.android.datetimepicker.time.TimePickerDialog.OnTimeSetListener
    public void onTimeSet(RadialPickerLayout view, int hour, int minute)
    {
        String suffix;
        // timeas24 defaults to true, so the 24-hour form is used unless the setting has been
        // turned off.
        if (!AppUtils.getBoolean(this.outer.context, "timeas24", Boolean.valueOf(true)))
        {
            // The 12-hour form gets its hour and AM/PM suffix from SettingsList helpers, with the
            // suffix added after the minutes.
            suffix = SettingsList.amPmSuffix(hour);
            this.label.setText(new StringBuilder().append(this.outer.context.getString(R.string.from)).append(SettingsList.twelveHour(hour)).append(":").append(SettingsList.twoDigits(minute)).append(suffix));
        }
        else
        {
            this.label.setText(new StringBuilder().append(this.outer.context.getString(R.string.from)).append(SettingsList.twoDigits(hour)).append(":").append(SettingsList.twoDigits(minute)));
        }
        int minutes = AppUtils.toMinutes(hour, minute);
        // The minute count is saved as a decimal string rather than an int.
        AppUtils.putString(this.outer.context, this.prefix + "from", String.valueOf(minutes));
    }
}
