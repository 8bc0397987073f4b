package video.listeners;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AdsFragment fragment;

    public VideoPreparedListener(AdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // 8 is View.GONE: hides the loading indicator once playback can start.
        this.fragment.loadingView.setVisibility(8);
        // The progress thread starts only if it has not already begun, so re-preparing does not
        // spawn a second one.
        if (!this.fragment.progressStarted) {
            new Thread(this.fragment.progressTask).start();
        }
    }
}
