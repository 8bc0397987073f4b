/*
 * Passes a Long at or below the limit; with a limit of 5, both 4 and 5 pass and 6 fails.
 */
package app.content.config;

import h.a.j0.n_2;

public final class MaxLongFilter implements n_2 {
    public final long limit;

    public MaxLongFilter(long j) {
        this.limit = j;
    }

    @Override
    public final boolean a(Object obj) {
        return ((Long) obj).longValue() <= this.limit;
    }
}
