// Stand-in for streamsupport's ImmutableCollections (obfuscated h.a.m_2): h_2 the one-entry map, i_2 the map of several; hands on to Map.of / Map.ofEntries.
package h.a;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class m_2 {
    private m_2() {
    }

    public static final class h_2<K, V> extends AbstractMap<K, V> {
        private final Map<K, V> real;

        public h_2(K key, V value) {
            real = Map.of(key, value);
        }

        @Override
        public Set<Map.Entry<K, V>> entrySet() {
            return real.entrySet();
        }
    }

    public static final class i_2<K, V> extends AbstractMap<K, V> {
        private final Map<K, V> real;

        // keys and values alternate: k1, v1, k2, v2, ...
        @SuppressWarnings({"unchecked", "rawtypes"})
        public i_2(Object... keysAndValues) {
            Map.Entry<K, V>[] entries = new Map.Entry[keysAndValues.length / 2];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = Map.entry((K) keysAndValues[2 * i], (V) keysAndValues[2 * i + 1]);
            }
            real = Map.ofEntries(entries);
        }

        @Override
        public Set<Map.Entry<K, V>> entrySet() {
            return real.entrySet();
        }
    }
}
