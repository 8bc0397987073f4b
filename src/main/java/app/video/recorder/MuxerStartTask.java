/*
 * Creates the output MP4 file and its MediaMuxer, then starts the audio encoder and builds the
 * encoding session for the viewport size, with the recorder wired in as encoder control and
 * completion listener. Last, the track listener is told recording started. The muxer is set on the
 * recorder before the session is built, because the session is constructed with it.
 */
package app.video.recorder;

import android.graphics.Rect;
import android.media.MediaMuxer;

import app.video.callback.RecordingListener;

import java.io.File;
import java.io.IOException;
import timber.log.Timber;

public final class MuxerStartTask
        implements Runnable {

    private final VideoRecorder recorder;
    private final Rect viewport;

    public MuxerStartTask(VideoRecorder recorder, Rect viewport) {
        this.recorder = recorder;
        this.viewport = viewport;
    }

    @Override
    public void run() {
        VideoRecorder recorder = this.recorder;
        Rect viewport = this.viewport;
        try {
            File output = new File(recorder.outputPath);
            //noinspection ResultOfMethodCallIgnored
            output.getParentFile().mkdirs();
            try {
                // If creating the file or the muxer throws IOException, the error is logged and
                // the task returns with no encoder or session started.
                output.createNewFile();
                recorder.muxer = new MediaMuxer(output.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                Timber.e(e);
                return;
            }
            //Starting audio encoder and creating the encoding session
            //for the viewport size
            recorder.startAudioEncoder();
            recorder.session = new EncodingSession(recorder.muxer, viewport.width(), viewport.height(),
                    new EncoderControl(recorder), new RecordingCompletionListener(recorder));
            // trackListener is cast to RecordingListener, so it must implement that interface.
            if (recorder.trackListener != null) {
                ((RecordingListener) recorder.trackListener).onRecordingStart();
            }
        } catch (IOException e) {
            // The inner catch covers only file and muxer creation; an IOException from
            // startAudioEncoder or EncodingSession is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
