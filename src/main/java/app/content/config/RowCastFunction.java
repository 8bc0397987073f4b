/*
 * Casts a Cue to TimedCue and returns it; a Cue of any other kind throws ClassCastException.
 */
package app.content.config;

import app.cue.model.Cue;
import app.cue.model.TimedCue;

import h.a.j0.g_2;

public final class RowCastFunction implements g_2 {
    public static final RowCastFunction INSTANCE = new RowCastFunction();

    public RowCastFunction() {
    }

    @Override
    public final Object apply(Object obj) {
        return (TimedCue) ((Cue) obj);
    }
}
