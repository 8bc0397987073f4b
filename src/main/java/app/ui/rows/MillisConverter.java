/*
 * Converts an Integer amount in the given unit to milliseconds as a Long; with SECONDS, 5 becomes
 * 5000.
 */
package app.ui.rows;

import h.a.j0.g_2;

import java.util.concurrent.TimeUnit;

public final class MillisConverter implements g_2 {

    public final TimeUnit unit;

    public MillisConverter(TimeUnit unit) {
        this.unit = unit;
    }

    @Override
    public final Object apply(Object obj) {
        return this.unit.toMillis(((Integer) obj).intValue());
    }

}
