// Stand-in for streamsupport's ToLongFunction under the obfuscated name h.a.j0.p (applyAsLong is a).
package h.a.j0;

public interface p<T> {
    long a(T value);
}
