// Stand-in for streamsupport's counting ReduceOp (obfuscated h.a.k0.w1), run by p0.p; hands on to IntStream.count.
package h.a.k0;

import java.util.function.Function;
import java.util.stream.IntStream;

public class w1 implements Function<IntStream, Long> {
    public w1(s2 shape) {
    }

    @Override
    public Long apply(IntStream stream) {
        return stream.count();
    }
}
