// Stand-in for Google Play services (q, the obfuscated GoogleApiClient.ConnectionCallbacks): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface q {
    /** onConnected. */
    void a(Bundle connectionHint);

    /** onConnectionSuspended. */
    void a(int cause);
}
