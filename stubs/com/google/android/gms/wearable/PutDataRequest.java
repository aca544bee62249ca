// Stand-in for Google Play services (PutDataRequest, a data item to put): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PutDataRequest {
    private final String path;
    private final Map<String, Object> values;

    PutDataRequest(String path, DataMap map) {
        this.path = path;
        this.values = new LinkedHashMap<String, Object>(map.values);
    }

    @Override
    public String toString() {
        return "PutDataRequest{path=" + path + ", keys=" + values.keySet() + "}";
    }
}
