// Stand-in for streamsupport's ReferencePipeline (and its Head, e_2) under the obfuscated name h.a.k0.e2; hands on to java.util.stream.Stream.
package h.a.k0;

import h.a.j0.d_2;
import h.a.j0.g_2;
import h.a.j0.n_2;
import h.a.j0.p;
import h.a.t;
import java.util.function.Function;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public class e2<T> implements q2<T> {
    final Stream<T> s;

    e2(Stream<T> s) {
        this.s = s;
    }

    @Override
    public q2<T> b(n_2<? super T> predicate) {
        return new e2<>(s.filter(predicate::a));
    }

    @Override
    public <R> q2<R> D(g_2<? super T, ? extends R> mapper) {
        return new e2<>(s.map(mapper::apply));
    }

    @Override
    public <R> q2<R> B(g_2<? super T, ? extends q2<? extends R>> mapper) {
        return new e2<>(s.flatMap(v -> {
            q2<? extends R> inner = mapper.apply(v);
            // Every inner stream must be an e2 here, or the cast throws ClassCastException; the
            // library's flatMap takes any stream.
            return inner == null ? null : ((e2<? extends R>) inner).s;
        }));
    }

    @Override
    public q2<T> c(long maxSize) {
        return new e2<>(s.limit(maxSize));
    }

    @Override
    public t0 E(p<? super T> mapper) {
        LongStream longs = s.mapToLong(mapper::a);
        return longs::sum;
    }

    @Override
    public void a(d_2<? super T> action) {
        s.forEach(action::accept);
    }

    @Override
    public void C(d_2<? super T> action) {
        s.forEachOrdered(action::accept);
    }

    @Override
    public <A> A[] F(h.a.j0.i_2<A[]> generator) {
        return s.toArray(generator::a);
    }

    @Override
    public <R, A> R f(i_2<? super T, A, R> collector) {
        return s.collect(collector);
    }

    @Override
    public t<T> d() {
        return new t<>(s.findFirst().orElse(null));
    }

    @Override
    public long A() {
        return s.count();
    }

    // evaluate: runs a terminal operation (z0 match, i0 find) on the stream.
    public <R> R p(Function<? super Stream<T>, ? extends R> terminalOp) {
        return terminalOp.apply(s);
    }

    // Stand-in for the pipeline's Head, the stream a source starts with.
    public static class e_2<T> extends e2<T> {
        public e_2(Stream<T> s) {
            super(s);
        }
    }
}
