// Stand-in for streamsupport's toMap accumulator for unique keys (obfuscated h.a.k0.x), failing on a repeated key as Collectors.toMap does.
package h.a.k0;

import h.a.j0.g_2;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;

public class x<T, K, U> implements BiConsumer<Map<K, U>, T> {
    private final g_2<? super T, ? extends K> keyMapper;
    private final g_2<? super T, ? extends U> valueMapper;

    public x(g_2<? super T, ? extends K> keyMapper, g_2<? super T, ? extends U> valueMapper) {
        this.keyMapper = keyMapper;
        this.valueMapper = valueMapper;
    }

    @Override
    public void accept(Map<K, U> map, T element) {
        putUnique(map, keyMapper.apply(element), valueMapper.apply(element));
    }

    static <K, U> void putUnique(Map<K, U> map, K key, U value) {
        U old = map.putIfAbsent(key, Objects.requireNonNull(value));
        if (old != null) {
            throw new IllegalStateException(String.format(
                    "Duplicate key %s (attempted merging values %s and %s)", key, old, value));
        }
    }
}
