// Stand-in for streamsupport's Collectors (obfuscated h.a.k0.d0, with CollectorImpl as d0.a); hands on to java.util.stream.Collectors.
package h.a.k0;

import h.a.j0.b;
import h.a.j0.g_2;
import h.a.j0.o_2;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collector;
import java.util.stream.Collectors;

public final class d0 {
    // CH_ID: identity finish
    public static final Set<Collector.Characteristics> a_4 =
            Collections.unmodifiableSet(EnumSet.of(Collector.Characteristics.IDENTITY_FINISH));
    // CH_NOID: no characteristics
    public static final Set<Collector.Characteristics> c = Collections.emptySet();

    private d0() {
    }

    // toList
    public static <T> i_2<T, ?, List<T>> c() {
        return new a<>(Collectors.toList());
    }

    // toSet
    public static <T> i_2<T, ?, Set<T>> d() {
        return new a<>(Collectors.toSet());
    }

    // joining
    public static i_2<CharSequence, ?, String> b(CharSequence delimiter) {
        return new a<>(Collectors.joining(delimiter));
    }

    // Stand-in for CollectorImpl: a collector made of its parts.
    public static class a<T, A, R> implements i_2<T, A, R> {
        private final Collector<T, A, R> real;

        a(Collector<T, A, R> real) {
            this.real = real;
        }

        public a(o_2<A> supplier, BiConsumer<A, T> accumulator, b<A> combiner,
                 Set<Collector.Characteristics> characteristics) {
            this(supplier, accumulator, combiner, x -> castIdentity(x), characteristics);
        }

        public a(o_2<A> supplier, BiConsumer<A, T> accumulator, b<A> combiner, g_2<A, R> finisher,
                 Set<Collector.Characteristics> characteristics) {
            this(Collector.of(supplier::get, accumulator, combiner::a, finisher::apply,
                    characteristics.toArray(new Collector.Characteristics[0])));
        }

        @SuppressWarnings("unchecked")
        private static <A, R> R castIdentity(A container) {
            return (R) container;
        }

        @Override
        public Supplier<A> supplier() {
            return real.supplier();
        }

        @Override
        public BiConsumer<A, T> accumulator() {
            return real.accumulator();
        }

        @Override
        public BinaryOperator<A> combiner() {
            return real.combiner();
        }

        @Override
        public Function<A, R> finisher() {
            return real.finisher();
        }

        @Override
        public Set<Collector.Characteristics> characteristics() {
            return real.characteristics();
        }
    }
}
