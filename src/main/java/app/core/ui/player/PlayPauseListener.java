package app.core.ui.player;

import android.net.Uri;

import app.cue.model.Cue;

/**
 * Adds the current cue and its local links on top of the base player contract.
 */
public interface PlayPauseListener extends PlayerBase {
    Cue getCurrentCue();

    void handleUri(Uri uri);
}
