// Stand-in for streamsupport's Collector under the obfuscated name h.a.k0.i_2: a java.util.stream.Collector.
package h.a.k0;

import java.util.stream.Collector;

public interface i_2<T, A, R> extends Collector<T, A, R> {
}
