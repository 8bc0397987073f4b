/*
 * Makes the preview screen's play and rewind buttons visible once the MediaPlayer reports that the
 * video is prepared and can start.
 */
package app.video.callback;

import android.media.MediaPlayer;
import android.view.View;

import com.prinorix.videorecording.ui.VideoPreviewActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPreviewActivity activity;

    public VideoPreparedListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPreviewActivity videoPreviewActivity = this.activity;
        videoPreviewActivity.playButton.setVisibility(View.VISIBLE);
        videoPreviewActivity.rewindButton.setVisibility(View.VISIBLE);
    }
}
