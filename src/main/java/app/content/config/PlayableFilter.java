/*
 * Passes a Cue only when it is not interactive and its iteration count is non-zero; an interactive
 * cue fails whatever its count.
 */
package app.content.config;

import app.cue.model.Cue;

import h.a.j0.n_2;

public final class PlayableFilter implements n_2 {
    public static final PlayableFilter INSTANCE = new PlayableFilter();

    public PlayableFilter() {
    }

    @Override
    public final boolean a(Object obj) {
        Cue cue = (Cue) obj;
        return !cue.isInteractive() && cue.getIterations() != 0;
    }
}
