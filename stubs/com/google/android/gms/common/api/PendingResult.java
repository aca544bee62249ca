// Stand-in for Google Play services (PendingResult): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** The in-process link completes each call at once; the callback is posted on the main Looper. */
public class PendingResult<R extends Result> {
    protected final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** The call has already completed. */
    public R await() {
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    protected static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
