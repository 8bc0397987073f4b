// Stand-in for streamsupport's Consumer under the obfuscated name h.a.j0.d_2.
package h.a.j0;

public interface d_2<T> {
    void accept(T t);
}
