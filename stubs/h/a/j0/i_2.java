// Stand-in for streamsupport's IntFunction under the obfuscated name h.a.j0.i_2 (apply is a).
package h.a.j0;

public interface i_2<R> {
    R a(int value);
}
