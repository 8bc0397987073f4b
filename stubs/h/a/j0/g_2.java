// Stand-in for streamsupport's Function under the obfuscated name h.a.j0.g_2.
package h.a.j0;

public interface g_2<T, R> {
    R apply(T t);
}
