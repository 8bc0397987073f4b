/*
 * Pairs one player, built as a PlaybackPresenter, with a session id and an integer state. Setting
 * the id also tags the player with it, so the two stay in step.
 */
package app.playback;

import app.playback.ads.PlaybackPresenter;
import app.core.ui.player.PlayerBase;

public class PlaybackSession {
    private final PlayerBase playbackManager;
    private String playbackSessionId;
    /**
     * Stays -1 until a state is set; PlaybackSessionManager treats 1 as active and sets 0
     * otherwise.
     */
    private int state = -1;

    public PlaybackSession(boolean showcaseSession) {
        this.playbackManager = new PlaybackPresenter(showcaseSession);
    }

    public PlayerBase getPlaybackManager() {
        return this.playbackManager;
    }

    public String getPlaybackSessionId() {
        return this.playbackSessionId;
    }

    public int getState() {
        return this.state;
    }

    public void setPlaybackSessionId(String playbackSessionId) {
        this.playbackSessionId = playbackSessionId;
        // The player's tag is updated on every id change, so lookups by id and the player's tag
        // agree.
        this.playbackManager.setTag(playbackSessionId);
    }

    public void setState(int state) {
        this.state = state;
    }
}
