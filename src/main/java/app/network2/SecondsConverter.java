/*
 * Converts an Integer amount in the given TimeUnit to whole seconds, returned as a boxed Long.
 */
package app.network2;

import h.a.j0.g_2;

import java.util.concurrent.TimeUnit;

public final class SecondsConverter implements g_2 {
    public final TimeUnit unit;

    public SecondsConverter(TimeUnit timeUnit) {
        this.unit = timeUnit;
    }

    @Override
    public final Object apply(Object seconds) {
        // toSeconds truncates, so 1500 milliseconds gives 1.
        return this.unit.toSeconds((long) (Integer) seconds);
    }
}
