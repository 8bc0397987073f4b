// Stand-in for streamsupport's peek stage (obfuscated h.a.k0.d2, built with the pipeline twice, a shape and flags); hands on to Stream.peek.
package h.a.k0;

import h.a.j0.d_2;

public class d2<T> extends e2<T> {
    public d2(e2<T> pipeline, e2<T> upstream, s2 shape, int flags, d_2<? super T> action) {
        super(upstream.s.peek(action::accept));
    }
}
