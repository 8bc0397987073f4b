// Stand-in for streamsupport's toMap accumulator with a merge function (obfuscated h.a.k0.y); hands on to Map.merge.
package h.a.k0;

import h.a.j0.b;
import h.a.j0.g_2;
import java.util.Map;
import java.util.function.BiConsumer;

public class y<T, K, U> implements BiConsumer<Map<K, U>, T> {
    private final g_2<? super T, ? extends K> keyMapper;
    private final g_2<? super T, ? extends U> valueMapper;
    private final b<U> mergeFunction;

    public y(g_2<? super T, ? extends K> keyMapper, g_2<? super T, ? extends U> valueMapper,
             b<U> mergeFunction) {
        this.keyMapper = keyMapper;
        this.valueMapper = valueMapper;
        this.mergeFunction = mergeFunction;
    }

    @Override
    public void accept(Map<K, U> map, T element) {
        map.merge(keyMapper.apply(element), valueMapper.apply(element), mergeFunction::a);
    }
}
