// Stand-in for streamsupport's Supplier under the obfuscated name h.a.j0.o_2.
package h.a.j0;

public interface o_2<T> {
    T get();
}
