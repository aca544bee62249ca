package com.ralnerel.swn.smartwearnotification;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the system settings on the phone: a change of the ringer mode or of do-not-disturb is
 * sent to the watch.
 */
class SettingsContentObserver extends ContentObserver {

    SettingsContentObserver(MyApp app, Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        MyApp.checkRingerMode();
    }
}
