/*
 * Passes any non-null input. Casting null to Cue does not throw, so null simply returns false.
 */
package app.content.config;

import app.cue.model.Cue;

import h.a.j0.n_2;

public final class NonNullFilter implements n_2 {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    public NonNullFilter() {
    }

    @Override
    public final boolean a(Object obj) {
        return ((Cue) obj) != null;
    }
}
