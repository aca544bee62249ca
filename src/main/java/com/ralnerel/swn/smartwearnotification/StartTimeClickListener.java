/*
 * Handles a click by logging and then showing the time picker through the fragment manager of the
 * phone activity, using the tag field.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import mirko.android.datetimepicker.time.TimePickerDialog;

class StartTimeClickListener implements View.OnClickListener
{
    final SettingsList outer;
    final TimePickerDialog picker;
    private String tag;

    StartTimeClickListener(SettingsList outer, TimePickerDialog picker)
    {
        this.outer = outer;
        this.picker = picker;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view)
    {
        Log.d("Item", "starttime: " + this.tag + "vrai");
        // Casts the shared static context to Activity, so that context must be an Activity when
        // this runs.
        this.picker.show((((Activity) PhoneActivity.activityContext)).getFragmentManager(), this.tag);
    }
}
