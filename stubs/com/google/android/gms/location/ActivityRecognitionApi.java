// Stand-in for Google Play services (ActivityRecognitionApi): the activity sensor, a device, is not rebuilt here.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Records the PendingIntent that updates are to be sent to. No sensor runs here: whoever plays
 * the sensor sends that PendingIntent an Intent with an ActivityRecognitionResult put under
 * ActivityRecognitionResult.EXTRA.
 */
public class ActivityRecognitionApi {
    private volatile PendingIntent pendingIntent;

    ActivityRecognitionApi() {
    }

    public PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long intervalMillis, PendingIntent callbackIntent) {
        if (!client.isConnected()) {
            return new PendingResult<Status>(new Status(17));
        }
        pendingIntent = callbackIntent;
        return new PendingResult<Status>(new Status(0));
    }

    /** The PendingIntent of the last successful request, or null. */
    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
