// Stand-in for Google Play services (DataMap, the content of a data item): the link to the watch, a device, is not rebuilt here.
package com.google.android.gms.wearable;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataMap {
    final Map<String, Object> values = new LinkedHashMap<String, Object>();

    DataMap() {
    }

    /** putString. */
    public void a(String key, String value) {
        values.put(key, value);
    }

    /** putLong. */
    public void a(String key, long value) {
        values.put(key, value);
    }

    /** putByteArray. */
    public void a(String key, byte[] value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return "DataMap" + values.keySet();
    }
}
