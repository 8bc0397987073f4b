// Stand-in for streamsupport's Predicate under the obfuscated name h.a.j0.n_2 (test is a).
package h.a.j0;

public interface n_2<T> {
    boolean a(T t);
}
