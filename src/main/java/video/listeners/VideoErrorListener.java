/*
 * Playback error handler that stops the fragment's listener through StopConsumer when one is held.
 */
package video.listeners;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final AdsFragment fragment;

    public VideoErrorListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        h.a.t optional = this.fragment.listener;
        StopConsumer consumer = StopConsumer.INSTANCE;
        Object value = optional.a;
        if (value != null) {
            consumer.accept(value);
        }
        // Returning true tells the platform the error was handled, so the player's completion
        // listener is not called for it.
        return true;
    }
}
