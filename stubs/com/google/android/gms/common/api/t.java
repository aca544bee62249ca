// Stand-in for Google Play services (t, the obfuscated PendingResult): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

public class t extends PendingResult<w> {
    public t(w result) {
        super(result);
    }

    /** await(): the call has already completed. */
    public w a() {
        return result;
    }

    /** setResultCallback: posted on the main Looper. */
    public void a(final x callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }
}
