/*
 * Divides the remaining count, total minus done, by the given Long; for example, total 10, done 4
 * and input 3 give 2.0.
 */
package app.share;

import h.a.j0.g_2;

public final class ProgressRatioMapper implements g_2 {
    public final int done;
    public final int total;

    public ProgressRatioMapper(int total, int completed) {
        this.total = total;
        this.done = completed;
    }

    @Override
    public Object apply(Object obj) {
        long written = (Long) obj;
        float left = total - done;
        // A negative remainder or a non-positive input yields 0.0f instead.
        return (left < 0 || written <= 0) ? 0 : 1 * (left / written);
    }
}
