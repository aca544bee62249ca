// Stand-in for Google Play services (x, the obfuscated ResultCallback): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

public interface x {
    /** onResult. */
    void a(w result);
}
