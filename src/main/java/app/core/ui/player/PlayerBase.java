package app.core.ui.player;

import app.content.config.Player;
import app.content.model.Video;
import app.state.PeriodState;
import app.playback.ads.ControllerActions;
import app.playback.ads.PlaybackPhase;

/**
 * Core player lifecycle: content, listener, volume, start/pause and binding.
 */
public interface PlayerBase {
    void reset();

    void clear();

    void destroy();

    void setListener(ControllerActions listener);

    void setContent(Video content);

    void setVolume(int volume);

    PeriodState getPlayer();

    Video getContent();

    PlaybackPhase getMediaType();

    boolean isReady();

    void setTag(String tag);

    void start2();

    void pause();

    void onBind();

    void onUnbind();

    Player getManager();
}
