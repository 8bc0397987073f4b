package app.core.ui.playback;

import app.cue.model.CuePackageInteraction;

/**
 * An item of an interaction cue as the interaction it is.
 */
public final class InteractionMapper implements h.a.j0.g_2 {
    public static final InteractionMapper INSTANCE = new InteractionMapper();

    @Override
    public Object apply(Object item) {
        // Throws ClassCastException for any other item; a null item passes through as null.
        return (CuePackageInteraction) item;
    }
}
