/*
 * Keeps one lazily created manager that holds the current track, and drives playback by sending
 * action intents to the radio service through the application context. getInstance creates the
 * manager on first use. stop clears the track before it asks the service to stop.
 */
package app.radio.player;

import android.content.Context;
import android.content.Intent;

import com.prinorix.app.App;
import com.prinorix.radio.RadioService;

import app.content.model.RadioTrack;

import timber.log.Timber;

public class PlaybackManager {
    public static PlaybackManager INSTANCE;

    // Current active track
    public RadioTrack currentTrack;

    public static PlaybackManager getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new PlaybackManager();
        }
        return INSTANCE;
    }

    public static Controller getController() {
        // No controller is attached; only makes sure the manager exists.
        getInstance();
        return null;
    }
    public static RadioTrack getCurrentTrack()
    {
        Timber.d("getCurrentTrack: %s", getInstance().currentTrack);
        return getInstance().currentTrack;
    }

    public static void togglePlayback() {
        send("com.prinorix.radio.action_radio_toggle");
    }

    /**
     * Stops the radio; nothing plays afterwards.
     */
    public static void stop() {
        getInstance().currentTrack = null;
        send("com.prinorix.radio.action_radio_stop");
    }

    public static void send(String action) {
        Context context = App.instance;
        // startService hands the action to the service and starts the service if needed, so
        // App.instance must be set before any action is sent.
        context.startService(new Intent(context, RadioService.class).setAction(action));
    }
}
