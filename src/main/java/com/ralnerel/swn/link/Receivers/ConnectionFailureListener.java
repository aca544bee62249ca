/*
 * Handles a failed Google API client connection whose result text names a required service update:
 * it shows a toast and stores the "playserviceoutofdate" flag, using
 * SendMessageService.appContext.
 */
package com.ralnerel.swn.link.Receivers;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralnerel.swn.smartwearnotification.R;
import com.ralnerel.swn.smartwearnotification.AppUtils;

final class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Matches on the text of ConnectionResult.toString(); any other failure is ignored.
        if (result.toString().contains("SERVICE_VERSION_UPDATE_REQUIRED")) {
            AppUtils.showToast(SendMessageService.appContext, R.string.servicetoupdate);
            AppUtils.setBooleanPref(SendMessageService.appContext, "playserviceoutofdate", true);
        }
    }
}
