/*
 * Background task that, among its steps, sets the piebackgroundtype preference to swapppng through
 * Helper.writePreference.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.os.AsyncTask;

final class ResetBackgroundDefaultsTask extends AsyncTask<Void, Void, Void> {


    private final Context context;

    ResetBackgroundDefaultsTask(final Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Helper.readPreference(context, "currentbgdcolor", "#f44336");
        Helper.readPreference(context, "currentbgdfilename", "material1.png");
        // The write happens on the AsyncTask's worker thread rather than the UI thread.
        Helper.writePreference(context, "piebackgroundtype", "swapppng");
        return null;
    }
}
