/*
 * Orders map entries by key alone, in natural String order, through one shared stateless instance.
 */
package app.net.request;

import java.util.Comparator;
import java.util.Map;

public final class KeyComparator implements Comparator<Map.Entry<String, String>> {

    public static final KeyComparator INSTANCE = new KeyComparator();

    @Override
    public int compare(Map.Entry<String, String> p1, Map.Entry<String, String> p2) {
        String key1 = p1.getKey();
        String key2 = p2.getKey();
        // Values are ignored, and a null key throws here.
        return key1.compareTo(key2);
    }
}
