// Stand-in for streamsupport's match sink (obfuscated h.a.k0.w0): holds the predicate that z0 matches with.
package h.a.k0;

import h.a.j0.n_2;

public class w0<T> {
    final n_2<? super T> predicate;

    public w0(y0 kind, n_2<? super T> predicate) {
        this.predicate = predicate;
    }
}
