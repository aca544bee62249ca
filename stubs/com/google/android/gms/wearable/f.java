// Stand-in for Google Play services (f, the obfuscated ChannelApi.OpenChannelResult): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.w;

public interface f extends w {
    /** getChannel(): null when the channel could not be opened. */
    Channel b();
}
