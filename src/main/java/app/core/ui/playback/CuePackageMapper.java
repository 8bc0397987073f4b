package app.core.ui.playback;

import app.cue.model.CuePackageRequest;

/**
 * A cue item as the request package it is.
 */
public final class CuePackageMapper implements h.a.j0.g_2 {
    public static final CuePackageMapper INSTANCE = new CuePackageMapper();

    @Override
    public Object apply(Object item) {
        // Throws ClassCastException for any other item; a null item passes through as null.
        return (CuePackageRequest) item;
    }
}
