// Stand-in for Google Play services (DataMap, the content of a data item): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataMap {
    final Map<String, Object> values = new LinkedHashMap<String, Object>();

    DataMap() {
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putByteArray(String key, byte[] value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return "DataMap" + values.keySet();
    }
}
