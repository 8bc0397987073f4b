/*
 * Reports the end of a recording to the recorder's track listener, if one is set. On error the
 * duration is passed as -1; otherwise it is read, in milliseconds, from the finished file's
 * metadata.
 */
package app.video.recorder;

import android.media.MediaMetadataRetriever;

import app.video.callback.RecordingListener;
import timber.log.Timber;

final class RecordingCompletionListener implements VideoRecorder.StopListener {

    private final VideoRecorder recorder;

    RecordingCompletionListener(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onRecordingFinished(boolean withError) {
        VideoRecorder v = this.recorder;
        if (v.trackListener != null) {
            if (withError) {
                Timber.w("Recording finished with error!");
                ((RecordingListener) v.trackListener).onRecordingComplete(v.outputPath, -1L);
            } else {
                // The file at outputPath is opened again here so the duration comes from the
                // written container rather than from the encoder timestamps.
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(v.outputPath);
                long time = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                ((RecordingListener) v.trackListener).onRecordingComplete(v.outputPath, time);
            }
        }
    }
}
