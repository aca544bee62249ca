// Stand-in for Google Play services (v, the obfuscated NodeApi.GetConnectedNodesResult): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.w;

import java.util.List;

public interface v extends w {
    /** getNodes(). */
    List<Node> b();
}
