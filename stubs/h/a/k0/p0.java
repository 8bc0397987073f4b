// Stand-in for streamsupport's IntPipeline under the obfuscated name h.a.k0.p0; hands on to java.util.stream.IntStream.
package h.a.k0;

import h.a.j0.i_2;
import h.a.j0.j_2;
import java.util.function.Function;
import java.util.stream.IntStream;

public class p0 implements q0 {
    final IntStream s;

    public p0(IntStream s) {
        this.s = s;
    }

    @Override
    public q0 A(j_2 predicate) {
        return new p0(s.filter(predicate::a));
    }

    @Override
    public <U> q2<U> B(i_2<? extends U> mapper) {
        return new e2<>(s.mapToObj(mapper::a));
    }

    // evaluate: runs a terminal operation (w1 count) on the stream.
    public <R> R p(Function<? super IntStream, ? extends R> terminalOp) {
        return terminalOp.apply(s);
    }
}
