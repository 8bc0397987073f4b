/*
 * Passes a Cue only when the owning ContentRepository's isExcluded returns false for it, so
 * excluded cues are dropped.
 */
package app.content.config;

import app.cue.model.Cue;

import h.a.j0.n_2;

public final class ExcludeFilter implements n_2 {
    public final ContentRepository owner;

    public ExcludeFilter(ContentRepository contentRepository) {
        this.owner = contentRepository;
    }

    @Override
    public final boolean a(Object obj) {
        return !this.owner.isExcluded((Cue) obj);
    }
}
