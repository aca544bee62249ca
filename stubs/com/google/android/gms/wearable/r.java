// Stand-in for Google Play services (r, the obfuscated MessageApi.SendMessageResult): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.w;

public interface r extends w {
    /** getStatus(). */
    Status a();
}
