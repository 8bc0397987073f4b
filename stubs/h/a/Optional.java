// Stand-in for streamsupport's Optional (h.a.Optional; h.a.t is the same class as a subclass), with the readable and obfuscated members the code calls; hands on to java.util.Optional.
package h.a;

import h.a.j0.d_2;
import h.a.j0.g_2;
import h.a.j0.n_2;
import h.a.j0.o_2;

/**
 * Unlike streamsupport's Optional, equals, hashCode and toString are not overridden here.
 */
public class Optional<T> {
    public static final Optional<?> EMPTY = new Optional<>(null);

    // The value, under the obfuscated field name the code reads (null when empty).
    public final T a;

    public Optional(T value) {
        a = value;
    }

    public static <T> t<T> ofNullable(T value) {
        return new t<>(value);
    }

    public static <T> t<T> of(T value) {
        return new t<>(java.util.Optional.of(value).get());
    }

    java.util.Optional<T> real() {
        return java.util.Optional.ofNullable(a);
    }

    // isPresent
    public boolean isPresent() {
        return real().isPresent();
    }

    public boolean e() {
        return isPresent();
    }

    // isEmpty
    public boolean d() {
        return real().isEmpty();
    }

    // get
    public T get() {
        return real().get();
    }

    public T c() {
        return get();
    }

    public void ifPresent(d_2<? super T> action) {
        real().ifPresent(action::accept);
    }

    // map
    public <U> t<U> map(g_2<? super T, ? extends U> mapper) {
        return new t<>(real().map(mapper::apply).orElse(null));
    }

    public <U> t<U> f(g_2<? super T, ? extends U> mapper) {
        return map(mapper);
    }

    // flatMap
    public <U> t<U> b(g_2<? super T, ? extends Optional<? extends U>> mapper) {
        return new t<>(real().<U>flatMap(v -> mapper.apply(v).real()).orElse(null));
    }

    // filter
    public t<T> filter(n_2<? super T> predicate) {
        return new t<>(real().filter(predicate::a).orElse(null));
    }

    public t<T> a(n_2<? super T> predicate) {
        return filter(predicate);
    }

    // or
    public t<T> i(o_2<? extends Optional<? extends T>> supplier) {
        return new t<>(real().or(() -> supplier.get().real()).orElse(null));
    }

    // orElse
    public T orElse(T other) {
        return real().orElse(other);
    }

    public T j(T other) {
        return orElse(other);
    }
}
