// Stand-in for Google Play services (r, the obfuscated GoogleApiClient.OnConnectionFailedListener): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface r {
    /** onConnectionFailed. */
    void a(ConnectionResult result);
}
