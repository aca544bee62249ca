// Stand-in for Google Play services (t, the obfuscated Node): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

public class t {
    private final String id;

    t(String id) {
        this.id = id;
    }

    /** getId(). */
    public String a() {
        return id;
    }

    @Override
    public String toString() {
        return "Node{" + id + "}";
    }
}
