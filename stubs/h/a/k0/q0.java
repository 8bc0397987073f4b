// Stand-in for streamsupport's IntStream under the obfuscated name h.a.k0.q0; p0 implements it on java.util.stream.IntStream.
package h.a.k0;

import h.a.j0.i_2;
import h.a.j0.j_2;

public interface q0 {
    // filter
    q0 A(j_2 predicate);

    // mapToObj
    <U> q2<U> B(i_2<? extends U> mapper);
}
