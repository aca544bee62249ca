/*
 * Receives the chosen do-not-disturb end time, stores it as minutes since midnight, syncs it and
 * refreshes the dialog's labels.
 */
package com.ralnerel.swn.link.dialogs;

import android.datetimepicker.time.RadialPickerLayout;
import android.datetimepicker.time.ab;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class ToTimeSetListener implements ab {
    final SetDoNotDisturbDialog dialog;

    ToTimeSetListener(SetDoNotDisturbDialog setDoNotDisturbDialog) {
        dialog = setDoNotDisturbDialog;
    }

    @Override
    public void a(RadialPickerLayout view, int hourOfDay, int minute,
                  int second) {
        AppUtils.logValue(dialog.tag, "hourOfDay", hourOfDay);
        AppUtils.logValue(dialog.tag, "minute", minute);
        AppUtils.logValue(dialog.tag, "second", second);
        // The seconds are dropped; for example, 7:05 gives 7 * 60 + 5 = 425.
        int diff = hourOfDay * 60 + minute;
        AppUtils.setIntPref("Donotdisturbto", diff);
        // The sync happens after the write, so it sends the value that was just stored.
        AppUtils.syncPref("Int", "Donotdisturbto");
        dialog.updateTimeLabels();
    }
}
