/*
 * Passes a Cue whose cue type equals "loop"; the literal is compared first, so a null type simply
 * fails.
 */
package app.content.config;

import app.cue.model.Cue;

import h.a.j0.n_2;

public final class LoopFilter implements n_2 {
    public static final LoopFilter INSTANCE = new LoopFilter();

    public LoopFilter() {
    }

    @Override
    public final boolean a(Object obj) {
        return "loop".equals(((Cue) obj).getCueType());
    }
}
