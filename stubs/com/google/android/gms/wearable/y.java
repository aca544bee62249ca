// Stand-in for Google Play services (y, the obfuscated PutDataMapRequest): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

public class y {
    private final String path;
    private final DataMap map = new DataMap();

    private y(String path) {
        this.path = path;
    }

    /** create(path). */
    public static y a(String path) {
        return new y(path);
    }

    /** getDataMap(). */
    public DataMap a() {
        return map;
    }

    /** asPutDataRequest(). */
    public PutDataRequest b() {
        return new PutDataRequest(path, map);
    }
}
