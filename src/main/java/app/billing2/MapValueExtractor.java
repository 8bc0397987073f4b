/*
 * Reads the value stored under the fixed key from a map, cast to String; a missing key gives null.
 */
package app.billing2;

import h.a.j0.g_2;

import java.util.Map;

public final class MapValueExtractor implements g_2 {
    public final String key;

    public MapValueExtractor(String str) {
        this.key = str;
    }

    @Override
    public final Object apply(Object obj) {
        return (String) ((Map) obj).get(this.key);
    }
}
