/*
 * Calls pauseVideo on the preview screen when the MediaPlayer reports that playback has reached
 * the end.
 */
package app.video.callback;

import android.media.MediaPlayer;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPreviewActivity activity;

    public VideoCompletionListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.pauseVideo();
    }
}
