package app.core.ui.player;

import android.view.View;

import app.core.model.cue.Cue;

/**
 * Controls surface for a player: view attachment, progress, title and lifecycle.
 */
public interface PlaybackControls extends PlayPauseListener {
    void addView(View view);

    void removeView(View view);

    void setListener2(ControlsListener listener);

    int getDuration();

    int getPosition();

    void setProgress(int progress);

    String getTitle();

    void setTitle(String title);

    Cue getCurrentCue2();

    void reset2();

    void show();

    void hide();

    void release();

    public interface ControlsListener {
    }
}
