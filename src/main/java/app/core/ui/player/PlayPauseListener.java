package app.core.ui.player;

import android.net.Uri;

import app.core.model.cue.Cue;

/**
 * Adds play/pause toggling and a source URI on top of the base player contract.
 */
public interface PlayPauseListener extends PlayerBase {
    void onPlayPause();

    boolean isPlaying2();

    @Override
    void start2();

    Cue getCurrentCue();

    void setSource(Uri uri);
}
