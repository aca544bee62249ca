// Stand-in for Google Play services (n, the obfuscated GoogleApiClient): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.List;

/** The client type under its short name; all behaviour is in GoogleApiClient. */
public class n extends GoogleApiClient {
    n(Context context, List<ConnectionCallbacks> callbacks) {
        super(context, callbacks);
    }
}
