/*
 * Passes a Cue whose getIterations is anything but zero, so negative counts pass as well as
 * positive ones.
 */
package app.content.config;

import app.cue.model.Cue;

import h.a.j0.n_2;

public final class NonZeroFilter implements n_2 {
    public static final NonZeroFilter INSTANCE = new NonZeroFilter();

    public NonZeroFilter() {
    }

    @Override
    public final boolean a(Object obj) {
        return ((Cue) obj).getIterations() != 0;
    }
}
