package app.ads.truex;

import ads.cue.StaticCue;

/**
 * The cue item as the static ad it is, or null when it is another kind of ad.
 */
public final class PlayerCastFunction implements h.a.j0.g_2<Object, StaticCue> {
    public static final PlayerCastFunction INSTANCE = new PlayerCastFunction();

    @Override
    public StaticCue apply(Object item) {
        // Null rather than an exception for other ad kinds, so callers must check for it.
        return item instanceof StaticCue ? (StaticCue) item : null;
    }
}
