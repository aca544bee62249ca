package com.ralnerel.swn.smartwearnotification;

import android.os.AsyncTask;

/**
 * Asks the watch to go dark ("dark") or back ("undark"), and remembers its state.
 */
class ActionTask extends AsyncTask<Void, Void, Void> {
    final PhoneActivity activity;
    final String action;

    ActionTask(PhoneActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AppUtils.sendValue("remotedevice", action);
        AppUtils.saveFlag(PhoneActivity.appContext, "remotedeviceisdark", action.equals("dark"));
        return null;
    }
}
