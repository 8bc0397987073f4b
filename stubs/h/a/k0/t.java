// Stand-in for streamsupport's toMap combiner with a merge function (obfuscated h.a.k0.t); hands on to Map.merge.
package h.a.k0;

import h.a.j0.b;
import java.util.Map;

public class t<K, V, M extends Map<K, V>> implements b<M> {
    private final b<V> mergeFunction;

    public t(b<V> mergeFunction) {
        this.mergeFunction = mergeFunction;
    }

    @Override
    public M a(M left, M right) {
        for (Map.Entry<K, V> e : right.entrySet()) {
            left.merge(e.getKey(), e.getValue(), mergeFunction::a);
        }
        return left;
    }
}
