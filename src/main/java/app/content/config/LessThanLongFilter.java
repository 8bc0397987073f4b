/*
 * Maps a Long to Boolean true when it is strictly below the threshold; with a threshold of 10, 9
 * gives true and 10 gives false.
 */
package app.content.config;

import h.a.j0.g_2;

public final class LessThanLongFilter implements g_2 {
    public final long threshold;

    public LessThanLongFilter(long j) {
        this.threshold = j;
    }

    @Override
    public final Object apply(Object obj) {
        return Boolean.valueOf(((Long) obj).longValue() < this.threshold);
    }
}
