/*
 * Turns a collection into a java8.util stream through StreamSupport; the private constructor means
 * the class is never instantiated.
 */
package com.support.util.streams;

import java.util.Collection;

import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

/**
 * Stream sources over collections.
 */
public final class StreamSources {
    private StreamSources() {
    }

    public static <T> Stream<T> stream(final Collection<? extends T> collection) {
        return StreamSupport.stream(collection);
    }
}
