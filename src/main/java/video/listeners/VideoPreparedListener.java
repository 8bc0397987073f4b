/*
 * When the player is prepared, hides the fragment's loading view and starts progressTask on a new
 * thread while progressStarted is false.
 */
package video.listeners;

import android.media.MediaPlayer;
import android.view.View;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AdsFragment fragment;

    public VideoPreparedListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Hides the loading indicator once playback can start.
        this.fragment.loadingView.setVisibility(View.GONE);
        if (!this.fragment.progressStarted) {
            new Thread(this.fragment.progressTask).start();
        }
    }
}
