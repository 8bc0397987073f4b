/*
 * Converts an Integer count of the given unit to milliseconds as a Long; with SECONDS, 15 becomes
 * 15000.
 */
package app.video.callback;

import java.util.concurrent.TimeUnit;

public final class ToMillisFunction implements h.a.j0.g_2 {
    public final TimeUnit unit;

    public ToMillisFunction(TimeUnit timeUnit) {
        this.unit = timeUnit;
    }

    @Override
    public final Object apply(Object obj) {
        return this.unit.toMillis(((Integer) obj).intValue());
    }
}
