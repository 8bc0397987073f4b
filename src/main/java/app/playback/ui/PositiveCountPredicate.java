/*
 * Test on Dimensions that passes only when the width is above zero; a width of 0 or less fails
 * whatever the other fields hold.
 */
package app.playback.ui;

import app.share.Dimensions;

public final class PositiveCountPredicate implements h.a.j0.n_2 {
    @Override
    public final boolean a(final Object value) {
        final Dimensions p = (Dimensions) value;
        return p.width > 0;
    }

    public static final PositiveCountPredicate INSTANCE = new PositiveCountPredicate();
}
