// Stand-in for Google Play services (ResultCallback): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
