package app.core.ui.player;

import android.view.View;

import app.cue.model.Cue;

/**
 * The ads of a session: their player view, timers, choices, pause and resume, and their UI
 * listener.
 */
public interface PlaybackControls extends PlayPauseListener {
    void setAdsPlayerView(View view);

    void openAdsVideo(View view);

    void setListener(ControlsListener listener);

    int getAdsCount();

    int getAdsIndex();

    String getAdsClickUrl();

    /** Opens the chosen ad of a choice cue. */
    void setProgress(int index);

    void sendEvent(String event);

    Cue getCue();

    void onCompleteCue();

    boolean isAdsPlaying();

    void resumeAds();

    /** Starts the ad timer. */
    void show();

    /** Stops the ad timer. */
    void hide();

    /** Pauses the playing ad. */
    void release();

    public interface ControlsListener {
        void setLoadingVisible(boolean visible);

        void showCountdown(int seconds);
    }
}
