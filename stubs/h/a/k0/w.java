// Stand-in for streamsupport's toMap combiner for unique keys (obfuscated h.a.k0.w.a): merges two maps, failing on a repeated key.
package h.a.k0;

import h.a.j0.b;
import java.util.Map;

public final class w {
    public static final b<Map<Object, Object>> a = (left, right) -> {
        for (Map.Entry<Object, Object> e : right.entrySet()) {
            x.putUnique(left, e.getKey(), e.getValue());
        }
        return left;
    };

    private w() {
    }
}
