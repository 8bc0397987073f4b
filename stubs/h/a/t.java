// Stand-in for streamsupport's Optional under the obfuscated name h.a.t: a subclass of h.a.Optional (the instance members), adding the obfuscated static ones.
package h.a;

public class t<T> extends Optional<T> {
    // EMPTY
    public static final t<?> b = new t<>(null);

    public t(T value) {
        super(value);
    }

    // ofNullable
    public static <T> t<T> h(T value) {
        return new t<>(value);
    }

    // of
    public static <T> t<T> g(T value) {
        return of(value);
    }
}
