// Stand-in for streamsupport's MatchOps.MatchOp (obfuscated h.a.k0.z0), run by e2.p; hands on to Stream.anyMatch (ANY is y0's only kind).
package h.a.k0;

import h.a.j0.o_2;
import java.util.function.Function;
import java.util.stream.Stream;

public class z0<T> implements Function<Stream<T>, Boolean> {
    private final o_2<? extends w0<T>> sinkSupplier;

    public z0(s2 shape, y0 kind, o_2<? extends w0<T>> sinkSupplier) {
        this.sinkSupplier = sinkSupplier;
    }

    @Override
    public Boolean apply(Stream<T> stream) {
        return stream.anyMatch(sinkSupplier.get().predicate::a);
    }
}
