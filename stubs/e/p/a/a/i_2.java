// Stand-in for an R8-merged static helper holder (obfuscated e.p.a.a.i_2): streamsupport's stream sources and Map.of, and Okio's source/buffer; hands on to java.util.stream, Map.of and okio.Okio.
package e.p.a.a;

import h.a.k0.e2;
import h.a.k0.p0;
import h.a.k0.q0;
import h.a.k0.q2;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public final class i_2 {
    private i_2() {
    }

    // StreamSupport.stream(collection)
    public static <T> q2<T> z0(Collection<T> collection) {
        return new e2.e_2<>(collection.stream());
    }

    // RefStreams.of(values)
    @SafeVarargs
    public static <T> q2<T> j0(T... values) {
        return new e2.e_2<>(Arrays.stream(values));
    }

    // RefStreams.empty()
    public static <T> q2<T> v() {
        return new e2.e_2<>(Stream.empty());
    }

    // IntStreams.of(values)
    public static q0 i0(int... values) {
        return new p0(IntStream.of(values));
    }

    // IntStreams.range(from, to)
    public static q0 m0(int startInclusive, int endExclusive) {
        return new p0(IntStream.range(startInclusive, endExclusive));
    }

    // Maps.of(k1, v1, k2, v2, k3, v3)
    public static <K, V> Map<K, V> g0(K k1, V v1, K k2, V v2, K k3, V v3) {
        return Map.of(k1, v1, k2, v2, k3, v3);
    }

    // Okio.source(file)
    public static Source v0(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    // Okio.buffer(source)
    public static BufferedSource i(Source source) {
        return Okio.buffer(source);
    }
}
