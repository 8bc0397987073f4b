// Stand-in for streamsupport's Stream under the obfuscated name h.a.k0.q2; e2 implements it on java.util.stream.Stream.
package h.a.k0;

import h.a.j0.d_2;
import h.a.j0.g_2;
import h.a.j0.n_2;
import h.a.j0.p;
import h.a.t;

public interface q2<T> {
    // filter
    q2<T> b(n_2<? super T> predicate);

    // map
    <R> q2<R> D(g_2<? super T, ? extends R> mapper);

    // flatMap
    <R> q2<R> B(g_2<? super T, ? extends q2<? extends R>> mapper);

    // limit
    q2<T> c(long maxSize);

    // mapToLong
    t0 E(p<? super T> mapper);

    // forEach
    void a(d_2<? super T> action);

    // forEachOrdered
    void C(d_2<? super T> action);

    // toArray
    <A> A[] F(h.a.j0.i_2<A[]> generator);

    // collect
    <R, A> R f(i_2<? super T, A, R> collector);

    // findFirst
    t<T> d();

    // count
    long A();
}
