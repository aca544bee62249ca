// Stand-in for Google Play services (Api, a token handed to a client builder): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

/** Names an API added to a client. Every API is available on the in-process link, so it is only a name. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
