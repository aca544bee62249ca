// Stand-in for Google Play services (Wearable, the entry point under its real name): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

/** The same objects as z. */
public final class Wearable {
    public static final MessageApi MessageApi = z.c;
    public static final Api API = z.l;

    private Wearable() {
    }
}
