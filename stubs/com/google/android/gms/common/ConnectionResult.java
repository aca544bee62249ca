// Stand-in for Google Play services (ConnectionResult, why a client failed to connect): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common;

/** The outcome of a failed connect. The in-process link never fails, so only callers and tests create one. */
public final class ConnectionResult {
    private final int code;

    public ConnectionResult(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    @Override
    public String toString() {
        String name;
        switch (code) {
            case 0: name = "SUCCESS"; break;
            case 1: name = "SERVICE_MISSING"; break;
            case 2: name = "SERVICE_VERSION_UPDATE_REQUIRED"; break;
            case 3: name = "SERVICE_DISABLED"; break;
            default: name = "UNKNOWN_ERROR_CODE(" + code + ")";
        }
        return "ConnectionResult{statusCode=" + name + "}";
    }
}
