// Stand-in for Google Play services (Status, the outcome of a call): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.common.api;

/** Code 0 is success; the link uses 17 (client not connected) and 4000 (target node not connected). */
public final class Status implements Result {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code <= 0;
    }

    public int getStatusCode() {
        return code;
    }

    @Override
    public String toString() {
        String name;
        switch (code) {
            case 0: name = "SUCCESS"; break;
            case 17: name = "API_NOT_CONNECTED"; break;
            case 4000: name = "TARGET_NODE_NOT_CONNECTED"; break;
            default: name = String.valueOf(code);
        }
        return "Status{statusCode=" + name + "}";
    }
}
