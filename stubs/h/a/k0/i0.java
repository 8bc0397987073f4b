// Stand-in for streamsupport's FindOps (obfuscated h.a.k0.i0): b is the find-first op that e2.p runs; hands on to Stream.findFirst.
package h.a.k0;

import h.a.t;
import java.util.function.Function;
import java.util.stream.Stream;

public final class i0 implements Function<Stream<?>, t<?>> {
    public static final i0 b = new i0();

    private i0() {
    }

    @Override
    public t<?> apply(Stream<?> stream) {
        return new t<>(stream.findFirst().orElse(null));
    }
}
