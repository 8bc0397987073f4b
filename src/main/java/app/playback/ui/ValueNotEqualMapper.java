/*
 * Maps an Integer position to true when it differs from VideoPagerAdapter.primaryPosition as read
 * at call time; for example, 3 against 3 gives false, and null throws on unboxing.
 */
package app.playback.ui;

import app.playback.pager.VideoPagerAdapter;

public final class ValueNotEqualMapper implements h.a.j0.g_2 {
    @Override
    public final Object apply(final Object i) {
        return ((Integer) i).intValue() != VideoPagerAdapter.primaryPosition;
    }

    public static final ValueNotEqualMapper INSTANCE = new ValueNotEqualMapper();
}
