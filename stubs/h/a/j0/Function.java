// Stand-in for streamsupport's Function under its readable name h.a.j0.Function: the same interface as g_2.
package h.a.j0;

public interface Function<T, R> extends g_2<T, R> {
}
