// Stand-in for Google Play services (o, the obfuscated GoogleApiClient.Builder): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Builds a client: a(Api) = addApi, a(r) = addOnConnectionFailedListener, b() = build. */
public class o {
    private final Context context;
    final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<GoogleApiClient.ConnectionCallbacks>();

    public o(Context context) {
        this.context = context;
    }

    /** Every API is available on the in-process link, so nothing is recorded. */
    public o a(Api api) {
        return this;
    }

    /** The in-process link never fails to connect, so the listener is never called. */
    public o a(r listener) {
        return this;
    }

    public n b() {
        return new n(context, callbacks);
    }
}
