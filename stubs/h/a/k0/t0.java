// Stand-in for streamsupport's LongStream under the obfuscated name h.a.k0.t0 (only sum, as A), over java.util.stream.LongStream.
package h.a.k0;

public interface t0 {
    long A();
}
