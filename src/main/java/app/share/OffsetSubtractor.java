/*
 * Subtracts a fixed int offset from a Long and gives a long; for example, 1000 with offset 200
 * gives 800.
 */
package app.share;

import h.a.j0.g_2;

public final class OffsetSubtractor implements g_2 {
    public final int offset;

    public OffsetSubtractor(int offset) {
        this.offset = offset;
    }

    @Override
    public Object apply(Object obj) {
        return ((Long) obj) - offset;
    }
}
