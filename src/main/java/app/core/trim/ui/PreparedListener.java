package app.core.trim.ui;

import android.media.MediaPlayer;

import com.prinorix.videorecording.trim.VideoTrimActivity;

/**
 * Once the video is ready the wait dialog goes, if the thumbnails are loaded too; otherwise the
 * thumbnail loader dismisses it when it finishes.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoTrimActivity activity;

    public PreparedListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (activity.loaded) {
            activity.dismissProgressDialog();
        } else {
            // Whichever of video preparation and thumbnail loading finishes last dismisses the
            // dialog; this flag marks that preparation came first.
            activity.dialogPending = true;
        }
    }
}
