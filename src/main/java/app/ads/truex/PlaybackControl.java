package app.ads.truex;

/**
 * The player of the ad now showing: a VAST or video ad, a static ad's timer or the opt-in
 * countdown.
 */
public interface PlaybackControl {
    void play();

    void pause();

    boolean isPlaying();

    /**
     * The whole seconds of the ad still to play.
     */
    int getRemainingSeconds();

    /**
     * Resuming means playing again, unless an implementation overrides it.
     */
    default void resume() {
        play();
    }
}
