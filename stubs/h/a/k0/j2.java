// Stand-in for streamsupport's sorted stage SortedOps.OfRef (obfuscated h.a.k0.j2); hands on to Stream.sorted.
package h.a.k0;

import java.util.Comparator;

public class j2<T> extends e2<T> {
    public j2(e2<T> upstream, Comparator<? super T> comparator) {
        super(upstream.s.sorted(comparator));
    }
}
