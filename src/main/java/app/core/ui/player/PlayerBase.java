/*
 * Base contract that the ads, text and suggestion player interfaces extend, covering content and
 * phase access, start and stop, listener wiring, state saving and bind hooks.
 */
package app.core.ui.player;

import app.content.config.Player;
import app.content.model.Video;
import app.state.PeriodState;
import app.playback.ads.ControllerActions;
import app.playback.ads.PlaybackPhase;

/**
 * Core player lifecycle: content, listener, phase, start/stop and binding.
 */
public interface PlayerBase {
    void onPlayPause();

    void clear();

    void destroy();

    void setPlaybackListener(ControllerActions listener);

    void setCurrentVideo(Video content);

    void setPlaybackMode(int videoSizeFormat);

    PeriodState getPeriodState();

    Video getContent();

    PlaybackPhase getMediaType();

    void syncPhase();

    boolean isPlaying();

    void setTag(String tag);

    void openVideo();

    void stopPlayback();

    void saveStates();

    void onBind();

    void onUnbind();

    /**
     * Exposes the content Player, whose cue listener role CueController fills.
     */
    Player getManager();
}
