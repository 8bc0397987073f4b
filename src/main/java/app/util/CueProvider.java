/*
 * Static helpers that open a stream over a collection or an array: collectionStream and
 * arrayStream return streamsupport Stream objects, while streamOf and stream pass a List to z0 and
 * return what it gives.
 */
package app.util;

import java.util.Arrays;
import java.util.Collection;

import java8.util.J8Arrays;
import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

/**
 * Stream sources over arrays and collections, as streamsupport streams (java8.util) or under
 * their obfuscated names (h.a.k0.q2).
 */
public final class CueProvider {
    /**
     * No instances; only the static methods are used.
     */
    private CueProvider() {
    }

    public static <T> Stream<T> collectionStream(final Collection<T> collection) {
        return StreamSupport.stream(collection);
    }

    public static <T> Stream<T> arrayStream(final T[] array) {
        return J8Arrays.stream(array);
    }

    @SafeVarargs
    public static <T> h.a.k0.q2<T> streamOf(final T... values) {
        return e.p.a.a.i_2.z0(Arrays.asList(values));
    }

    public static <T> h.a.k0.q2<T> stream(final Collection<T> collection) {
        return e.p.a.a.i_2.z0(collection);
    }
}
