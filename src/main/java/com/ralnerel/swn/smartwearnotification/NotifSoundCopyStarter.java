/*
 * AsyncTask whose background step only starts a new thread running NotifSoundCopier and returns,
 * so the task completes before copying does.
 */
package com.ralnerel.swn.smartwearnotification;

import android.os.AsyncTask;

@SuppressWarnings("WeakerAccess")
final class NotifSoundCopyStarter extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        new Thread(new NotifSoundCopier(this)).start();
        return null;
    }
}
