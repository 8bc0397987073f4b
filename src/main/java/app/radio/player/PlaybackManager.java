package app.radio.player;

import app.content.model.RadioTrack;

import timber.log.Timber;

public class PlaybackManager {
    public static PlaybackManager INSTANCE;

    // Current active track
    public RadioTrack currentTrack;

    /**
     * Creates the instance on first call and reuses it afterwards.
     */
    public static PlaybackManager getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new PlaybackManager();
        }
        return INSTANCE;
    }

    public static Controller getController() {
        // No controller is attached; only makes sure the manager exists.
        getInstance();
        // Callers always get null here.
        return null;
    }
    public static RadioTrack getCurrentTrack()
    {
        Timber.d.a("getCurrentTrack: %s", getInstance().currentTrack);
        return getInstance().currentTrack;
    }
}
