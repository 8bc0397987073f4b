/*
 * Passes a Cue whose cue type is exactly "user_interaction"; ListNonEmptyFilter counts cues with
 * it.
 */
package app.content.config;

import app.cue.model.Cue;

import h.a.j0.n_2;

public final class UserInteractionFilter implements n_2 {
    public static final UserInteractionFilter INSTANCE = new UserInteractionFilter();

    public UserInteractionFilter() {
    }

    @Override
    public final boolean a(Object obj) {
        return "user_interaction".equals(((Cue) obj).getCueType());
    }
}
