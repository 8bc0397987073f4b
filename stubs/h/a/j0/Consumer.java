// Stand-in for streamsupport's Consumer under its readable name h.a.j0.Consumer: the same interface as d_2.
package h.a.j0;

public interface Consumer<T> extends d_2<T> {
}
